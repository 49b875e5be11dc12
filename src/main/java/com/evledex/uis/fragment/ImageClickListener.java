/*
 * Posts a new LoginEvent on the default EventBus on each click; ImageFragment attaches it to its
 * photo view.
 */
package com.evledex.uis.fragment;

import android.view.View;

import app.event.LoginEvent;

import org.greenrobot.eventbus.EventBus;

public final class ImageClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        EventBus.getDefault().post(new LoginEvent());
    }
}
