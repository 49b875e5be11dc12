/*
 * Back-button handler for the privacy protocol activity. If the activity's field a is non-null and
 * can go back, it steps back one page; otherwise the activity finishes.
 */
package app.onekey.ui;

import android.view.View;

import com.chuanglan.shanyan_sdk.view.CTCCPrivacyProtocolActivity;

public final class PrivacyBackClickListener implements View.OnClickListener {

    public final CTCCPrivacyProtocolActivity activity;

    public PrivacyBackClickListener(CTCCPrivacyProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.a != null && this.activity.a.canGoBack()) {
            this.activity.a.goBack();
        } else {
            this.activity.finish();
        }
    }
}
