/*
 * Packages a target activity class and its extras so that whoever handles the event can start that
 * activity from a Context it holds.
 */
package com.evledex.tos.events;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evledex.util.OsUtil;

public class RedirectEvent {
    private Bundle bundle;
    private Class<?> clz;
    private boolean closeMainActivity;

    public RedirectEvent(Bundle bundle, Class<?> clz) {
        this.bundle = bundle;
        this.clz = clz;
    }

    public boolean isCloseMainActivity() {
        return closeMainActivity;
    }

    public void setCloseMainActivity(boolean closeMainActivity) {
        this.closeMainActivity = closeMainActivity;
    }

    /**
     * Builds an explicit Intent for clz, copies in the bundle's extras and hands it to
     * OsUtil.startActivity. closeMainActivity is not read here, so receivers must check
     * isCloseMainActivity themselves.
     */
    public void redirect(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, clz);
        intent.putExtras(bundle);
        OsUtil.startActivity(context, intent);
    }
}
