// Stand-in for ShanYan one-key login SDK (com.chuanglan.shanyan_sdk); not the real SDK.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;

/**
 * One-key (carrier) login. The stand-in has no carrier gateway: init and the phone-number
 * prefetch answer with a failure code (1023), so the app falls back to its other logins.
 */
public class OneKeyLoginManager {

    private static final int CODE_FAILED = 1023;
    private static final String MSG_FAILED = "{\"innerCode\":1023,\"innerDesc\":\"one-key login is not available\"}";

    private static volatile OneKeyLoginManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private OneKeyLoginManager() {
    }

    public static OneKeyLoginManager getInstance() {
        if (instance == null) {
            synchronized (OneKeyLoginManager.class) {
                if (instance == null) {
                    instance = new OneKeyLoginManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context, String appId, final InitListener listener) {
        if (listener != null) {
            handler.post(() -> listener.getInitStatus(CODE_FAILED, MSG_FAILED));
        }
    }

    public void getPhoneInfo(final GetPhoneInfoListener listener) {
        if (listener != null) {
            handler.post(() -> listener.getPhoneInfoStatus(CODE_FAILED, MSG_FAILED));
        }
    }

    /** Closes the login page; none is open in the stand-in. */
    public void finishAuthActivity() {
    }

    public void removeAllListener() {
    }

    public void setLoadingVisibility(boolean visible) {
    }
}
