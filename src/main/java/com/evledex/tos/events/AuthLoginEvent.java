/*
 * Carries whether a re-login attempt succeeded, as a mutable event object.
 */
package com.evledex.tos.events;

/**
 * 重新登录事件
 */
public class AuthLoginEvent {
    public boolean loginSuccess;

    public AuthLoginEvent(boolean loginSuccess) {
        this.loginSuccess = loginSuccess;
    }
}
