/*
 * Click handler for the entry at index in the activity's m. It finishes the activity when that
 * entry's finish flag is set, then calls the entry's listener, if any, with the activity's field d
 * and the clicked view.
 */
package app.onekey.ui;

import android.view.View;

import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;

public final class OneKeyViewClickListener implements View.OnClickListener {

    public final ShanYanOneKeyActivity activity;
    public final int index;

    public OneKeyViewClickListener(ShanYanOneKeyActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.m.get(this.index).finish) {
            this.activity.finish();
        }
        if (this.activity.m.get(this.index).listener != null) {
            this.activity.m.get(this.index).listener.onClick(this.activity.d, v);
        }
    }
}
