// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** SDK-wide state, such as each app's authorizations. */
public class MiniAppEnv {
    private static final MiniAppEnv INSTANCE = new MiniAppEnv();

    private final Map<String, AuthState> authStates = new ConcurrentHashMap<>();

    /** The scopes an app was authorized for. */
    public static class AuthState {
        private final Map<String, Boolean> scopes = new ConcurrentHashMap<>();

        public void clear() {
            scopes.clear();
        }
    }

    public static MiniAppEnv g() {
        return INSTANCE;
    }

    public AuthState getAuthSate(String appId) {
        String key = appId == null ? "" : appId;
        AuthState state = authStates.get(key);
        if (state == null) {
            state = new AuthState();
            authStates.put(key, state);
        }
        return state;
    }
}
