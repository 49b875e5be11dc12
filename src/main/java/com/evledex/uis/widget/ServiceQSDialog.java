/*
 * Shows the customer-service help options. The common-questions entry opens the in-app question
 * page. The account entry opens the given account address in a web page titled 客服. Each tap is
 * first recorded through Tracker.clickServiceName with the entry's display string. The window is
 * sized to 80% of the screen width, and the account entry is hidden when no account address is
 * given.
 */
package com.evledex.uis.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.evledex.R;
import com.evledex.util.IntentHelper;
import com.evledex.util.ScreenUtil;
import com.evledex.util.UiUtil;
import com.evledex.util.track.Tracker;

/**
 * Describe : 客服常见问题弹窗
 */
public class ServiceQSDialog extends Dialog {

    private String qqAccount;
    private String qqCharge;
    private String qqProfit;

    /**
     * Only qqAccount is read by the click handlers below; it is passed to IntentHelper.toWeb as
     * the page address.
     */
    public ServiceQSDialog(Context context, String qqAccount, String qqCharge, String qqProfit) {
        super(context, R.style.dialog_transparent);
        setContentView(R.layout.dialog_qs);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (ScreenUtil.getScreenWidth(context) * 0.80f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        this.qqAccount = qqAccount;
        this.qqCharge = qqCharge;
        this.qqProfit = qqProfit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a window, no click handlers are set and no entry is hidden.
        if (getWindow() == null) {
            return;
        }
        findViewById(R.id.dq_fl_qs).setOnClickListener(v -> {
            Tracker.clickServiceName(getContext().getResources().getString(R.string.common_qs));
            IntentHelper.toCommonQs(getContext());
        });
        findViewById(R.id.dq_fl_account).setOnClickListener(v -> {
            Tracker.clickServiceName(getContext().getResources().getString(R.string.call_for_help));
            IntentHelper.toWeb(getContext(), qqAccount, "客服");
        });
        // A null or empty account hides the account entry, so its handler, which would load that
        // value, cannot be reached.
        if (TextUtils.isEmpty(qqAccount)) {
            UiUtil.gone(findViewById(R.id.dq_fl_account));
        }
    }
}
