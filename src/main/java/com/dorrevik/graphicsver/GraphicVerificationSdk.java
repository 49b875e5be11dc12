package com.dorrevik.graphicsver;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

import com.dorrevik.graphicsver.ui.GraphicVerificationFragment;

/**
 * Entry of the graphic verification: shows the captcha dialog. Built into the app, so it has no
 * plugin context or inflater of its own and the host's are used.
 */
public class GraphicVerificationSdk {

    private static volatile GraphicVerificationSdk instance;

    private GraphicVerificationSdk() {
    }

    public static GraphicVerificationSdk getInstance(Context context) {
        if (instance == null) {
            synchronized (GraphicVerificationSdk.class) {
                if (instance == null) {
                    instance = new GraphicVerificationSdk();
                }
            }
        }
        return instance;
    }

    /** The plugin's own context; null, so the host context is used. */
    public Context getPluginContext() {
        return null;
    }

    /** The plugin's own inflater; null, so the host inflater is used. */
    public LayoutInflater getLayoutInflater() {
        return null;
    }

    public void verify(Activity activity, String accessId, String actionId, VerifyCallback callback) {
        GraphicVerificationFragment.show(activity, accessId, actionId, callback);
    }
}
