/*
 * Click handler for the entry at index in the activity's D. It finishes the activity if that
 * entry's isFinish() is true, then calls the entry's custom interface, if any, with the activity's
 * field d and the clicked view.
 */
package app.onekey.ui;

import android.view.View;

import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;

public final class OneKeyCustomViewClickListener implements View.OnClickListener {

    public final ShanYanOneKeyActivity activity;
    public final int index;

    public OneKeyCustomViewClickListener(ShanYanOneKeyActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.D.get(this.index).isFinish()) {
            this.activity.finish();
        }
        // 特殊监听
        if (this.activity.D.get(this.index).getShanYanCustomInterface() != null) {
            this.activity.D.get(this.index).getShanYanCustomInterface().onClick(this.activity.d, v);
        }
    }
}
