/*
 * Declares a hook that takes a handler and looper and returns a handler, plus a formatter for
 * messages.
 */
package com.evledex.util.hook;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.reflect.InvocationTargetException;

public interface HandlerHook {

    /**
     * 替换ActivityThread的Mainhandler的Looper
     */
    Handler replaceATHandlerLopper(Handler handler, Looper looper) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException, NoSuchFieldException;

    /**
     * Supplies the text that HookThread logs for each dispatched message.
     */
    String printMsg(Message msg);
}
