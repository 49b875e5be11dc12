// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.core.proxy;

import com.tencent.qqmini.sdk.annotation.ProxyService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of host proxies. The real SDK fills it from @ProxyService at build time; this stand-in
 * is told the host's annotated classes (SERVICES, what that build step lists for this host) and
 * registers each under its annotation's proxy type when the SDK is first used. register() adds
 * more. get() answers null for a type nothing was registered for.
 */
public class ProxyManager {
    private static final Map<Class<?>, Object> PROXIES = new ConcurrentHashMap<>();

    /** The host classes annotated with @ProxyService. */
    private static final String[] SERVICES = {
            "com.evledex.qqminisdk.MiniGameChannelInfoProxyImpl",
            "com.evledex.qqminisdk.MiniGameProxyImpl",
            "com.evledex.qqminisdk.MiniGameShareProxyImpl",
            "minigame.channel.MiniGameChannelProxyImpl",
    };

    static {
        for (String name : SERVICES) {
            try {
                registerService(Class.forName(name));
            } catch (ClassNotFoundException e) {
                // not in this build: nothing to register
            }
        }
    }

    /** Registers a new instance of an @ProxyService class under the annotation's proxy type. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void registerService(Class<?> service) {
        ProxyService annotation = service.getAnnotation(ProxyService.class);
        if (annotation == null) {
            throw new IllegalArgumentException(service + " has no @ProxyService");
        }
        try {
            register((Class) annotation.proxy(), service.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + service, e);
        }
    }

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
