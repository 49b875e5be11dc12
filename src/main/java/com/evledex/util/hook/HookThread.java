/*
 * Runs a thread that, below SDK 27, prepares its own looper and passes the hook a main-looper
 * handler with that looper. It keeps the handler the hook returns, then loops. The inner handler
 * forwards each message to that returned handler and then logs the hook's text with a timestamp.
 */
package com.evledex.util.hook;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public class HookThread extends Thread {

    private Handler aTHandler;
    private HandlerHook hook;

    @Override
    public void run() {
        super.run();

        hook = initHook();
        // From SDK 27 upward no hook is made, so the thread ends here without a looper.
        if (hook == null) {
            return;
        }


        Looper.prepare();
        MainH h = new MainH(Looper.getMainLooper());
        try {
            aTHandler = hook.replaceATHandlerLopper(h, Looper.myLooper());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Blocks, serving this thread's queue until its looper quits.
        Looper.loop();
    }

    private HandlerHook initHook() {
        if (Build.VERSION.SDK_INT < 27) {
            return new Api27HandlerHook();
        } else {
            return null;
        }
    }


    class MainH extends Handler {

        MainH(Looper looper) {
            super(looper, null);
        }

        @Override
        public void handleMessage(Message msg) {
            aTHandler.handleMessage(msg);
            Log.d("hookhandler", "msg  = " + hook.printMsg(msg) + " complete time = " + System.currentTimeMillis());
        }
    }

}
