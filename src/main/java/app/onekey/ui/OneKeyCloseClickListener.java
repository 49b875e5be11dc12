/*
 * Click handler for the one-key activity's close control. It finishes the activity when the finish
 * flag of the activity's field n is set, then forwards the click to n's listener, if one is set.
 */
package app.onekey.ui;

import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;

public final class OneKeyCloseClickListener implements View.OnClickListener {

    public final ShanYanOneKeyActivity activity;

    public OneKeyCloseClickListener(ShanYanOneKeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // finish() only schedules closing, so the listener below still runs afterwards.
        if (this.activity.n.finish) {
            this.activity.finish();
        }
        ShanYanCustomInterface listener = this.activity.n.listener;
        if (listener != null) {
            // 监听
            listener.onClick(this.activity.d, v);
        }
    }
}
