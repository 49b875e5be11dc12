/*
 * Handles the response of the code check started in BindPhoneActivity, and every path first
 * dismisses the loading dialog. A failure shows a toast and stays on the screen. Success starts
 * the next screen with the phone and the checked code as extras, then finishes this one.
 */
package app.ui.callbacks;

import android.content.Intent;

import com.evledex.tos.ResponseTO;
import com.evledex.uis.activities.BindPhoneActivity;
import com.evledex.uis.activities.ModifyPwdActivity;

import app.net.ApiObserver;
import app.util.AppUtil;
import app.util.DialogUtil;
import app.util.UiUtils;

/**
 * Result of checking the code sent to the bound phone. Type 3 goes on to set a new password,
 * type 1 to entering the new phone; the checked code goes along as the ticket.
 */
public final class PhoneVerifySubscriber extends ApiObserver {
    public final BindPhoneActivity activity;
    public final String phone;
    public final String code;

    public PhoneVerifySubscriber(BindPhoneActivity bindPhoneActivity, BindPhoneActivity context, String phone, String code) {
        super(context);
        activity = bindPhoneActivity;
        this.phone = phone;
        this.code = code;
    }

    public final void onError(Throwable paramThrowable) {
        DialogUtil.dismissLoadingDialog();
        UiUtils.showError("验证失败", paramThrowable);
    }

    public final void onNext(Object paramObject) {
        ResponseTO response = (ResponseTO) paramObject;
        DialogUtil.dismissLoadingDialog();
        // A null response shows the fixed failure text; a failed response shows the server
        // message.
        if (response == null || !response.success()) {
            UiUtils.showToast(response == null ? "验证失败" : response.getMsg());
            return;
        }
        Intent intent;
        // Only bindType 3 goes to ModifyPwdActivity. Every other type, not just 1, reopens
        // BindPhoneActivity in type 2 with the old number and code.
        if (activity.bindType == 3) {
            intent = new Intent(activity, ModifyPwdActivity.class);
            intent.putExtra("EX_PHONE", phone);
            intent.putExtra("EX_CODE", code);
        } else {
            intent = new Intent(activity, BindPhoneActivity.class);
            intent.putExtra("EXT_BIND_TYPE", 2);
            intent.putExtra("EXT_UNBIND_PHONE_NUM", phone);
            intent.putExtra("EXT_UNBIND_PHONE_CODE", code);
        }
        AppUtil.startActivitySafely(activity, intent);
        activity.finish();
    }
}
