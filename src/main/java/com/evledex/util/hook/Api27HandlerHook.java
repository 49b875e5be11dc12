package com.evledex.util.hook;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

/**
 * API 27 以下：把 ActivityThread 的 mH 改到 looper 所在的线程处理消息，返回 mH
 */
public class Api27HandlerHook implements HandlerHook {

    @Override
    public Handler replaceATHandlerLopper(Handler handler, Looper looper) throws ClassNotFoundException,
            NoSuchMethodException, InvocationTargetException, IllegalAccessException, NoSuchFieldException {
        Class<?> atClass = Class.forName("android.app.ActivityThread");
        Object at = atClass.getMethod("currentActivityThread").invoke(null);
        Field mHField = atClass.getDeclaredField("mH");
        mHField.setAccessible(true);
        Handler mH = (Handler) mHField.get(at);

        Field looperField = Handler.class.getDeclaredField("mLooper");
        looperField.setAccessible(true);
        looperField.set(mH, looper);
        Field queueField = Handler.class.getDeclaredField("mQueue");
        queueField.setAccessible(true);
        queueField.set(mH, looper.getQueue());
        return mH;
    }

    @Override
    public String printMsg(Message msg) {
        return "what=" + msg.what + " when=" + msg.getWhen();
    }
}
