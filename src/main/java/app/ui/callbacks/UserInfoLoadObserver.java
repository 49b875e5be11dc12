/*
 * Fills the user-info screen from the profile response: nickname, account name, the bound state of
 * two linked accounts, and the phone row. The bound flags are kept in static fields of
 * UserInfoActivity, and its static helpers draw each row. On a failed response, codes 4003000,
 * 2002, 2003 and 2004 show a login-expired toast; other failures and errors change nothing.
 */
package app.ui.callbacks;

import android.text.TextUtils;

import com.dorrevik.syg.R;
import com.evledex.tos.ResponseTO;
import com.evledex.tos.UserInfoTo;
import com.evledex.uis.activities.UserInfoActivity;

import app.common.CommonUtil2;
import app.net.ApiObserver;
import app.util.UiUtils;

public final class UserInfoLoadObserver extends ApiObserver {
    public final UserInfoActivity activity;

    public UserInfoLoadObserver(UserInfoActivity paramUserInfoActivity, Object paramObject) {
        super(paramObject);
        activity = paramUserInfoActivity;
    }

    public void onError(Throwable paramThrowable) {
    }

    public void onNext(Object paramObject) {
        ResponseTO response = (ResponseTO) paramObject;
        if (response.success()) {
            UserInfoTo localUserInfoTo = (UserInfoTo) response.getData();
            activity.nicknameView.setText(localUserInfoTo.getNickname());
            activity.accountNameView.setText(localUserInfoTo.getUsername());
            // Only the exact string "true" counts as bound; null or any other text counts as
            // unbound.
            UserInfoActivity.qqBound = TextUtils.equals("true", localUserInfoTo.getHasQQBind());
            if (UserInfoActivity.qqBound) {
                // Each row is chosen by the number passed, 1 here and 3 below, and the same number
                // goes to showBound and showUnbound.
                UserInfoActivity.showBound(activity, 1, localUserInfoTo);
            } else {
                UserInfoActivity.showUnbound(activity, 1);
            }
            UserInfoActivity.wxBound = TextUtils.equals("true", localUserInfoTo.getHasWxBind());
            if (UserInfoActivity.wxBound) {
                UserInfoActivity.showBound(activity, 3, localUserInfoTo);
            } else {
                UserInfoActivity.showUnbound(activity, 3);
            }
            // pendingText ends up holding the full number, or an empty string when none is bound.
            String securityNum = ((UserInfoTo) response.getData()).getSecurityNum();
            if (TextUtils.isEmpty(securityNum)) {
                activity.pendingText = "";
                activity.phoneView.setText("未绑定");
                // With no number, the row shows 未绑定 (not bound) and its click goes to
                // DispatchingClickListener mode 5 with this observer.
                activity.findViewById(R.id.aui_ll_phone).setOnClickListener(new DispatchingClickListener(5, this));
            } else {
                activity.pendingText = securityNum;
                // With a number, the row displays it masked by CommonUtil2.maskPhone, while the
                // click listener gets the unmasked number.
                activity.findViewById(R.id.aui_ll_phone).setOnClickListener(new ActionClickListener2(1, this, securityNum));
                activity.phoneView.setText(CommonUtil2.maskPhone(securityNum));
            }
        } else if ((response.getCode() == 4003000) || (response.getCode() == 2002) || (response.getCode() == 2003) || (response.getCode() == 2004)) {
            UiUtils.showToast("登录已失效，请重新登录");
        }
    }
}
