/*
 * Wraps an ITracker in a dynamic proxy. Calls to activeApp, regist, payed and openNextDay are
 * dropped unless Tracker reports their event type (1 to 4 respectively) as enabled, and a dropped
 * call returns null. Every other method is passed to the wrapped tracker with its original
 * arguments.
 */
package com.evledex.util.track;

import android.util.ArrayMap;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

class ProxyFilterTracker implements InvocationHandler {

    private static Map<String, Integer> eventTypeMap = new ArrayMap<>();

    static {
        eventTypeMap.put("activeApp", 1);
        eventTypeMap.put("regist", 2);
        eventTypeMap.put("payed", 3);
        eventTypeMap.put("openNextDay", 4);
    }

    public static ITracker wrap(ITracker tracker) {
        // The proxy implements only the interfaces the tracker's class declares directly, so the
        // cast succeeds only if that class itself lists ITracker.
        return (ITracker) Proxy.newProxyInstance(tracker.getClass().getClassLoader(),
                tracker.getClass().getInterfaces(), new ProxyFilterTracker(tracker));
    }

    private ITracker impl;

    ProxyFilterTracker(ITracker impl) {
        this.impl = impl;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String methodName = method.getName();
        Integer eventType = eventTypeMap.get(methodName);
        if (eventType != null && !Tracker.shouldTrackEvent(eventType)) {
            return null;
        }
        return method.invoke(impl, args);
    }
}
