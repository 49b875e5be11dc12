// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.core.proxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of host proxies. The real SDK fills it from @ProxyService at build time; this stand-in
 * is filled by register(). get() answers null for a type nothing was registered for.
 */
public class ProxyManager {
    private static final Map<Class<?>, Object> PROXIES = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> type) {
        return (T) PROXIES.get(type);
    }

    /** A null proxy removes the registration. */
    public static <T> void register(Class<T> type, T proxy) {
        if (proxy == null) {
            PROXIES.remove(type);
        } else {
            PROXIES.put(type, proxy);
        }
    }

    public static void clear() {
        PROXIES.clear();
    }
}
