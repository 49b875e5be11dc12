/*
 * Click listener that posts a new sticky RefreshEvent on the default EventBus on every click, so
 * later subscribers also receive the latest event.
 */
package app.ui;

import android.view.View;

import app.event.RefreshEvent;

public final class EventPostClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new RefreshEvent());
    }
}
