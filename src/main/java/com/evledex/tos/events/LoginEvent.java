/*
 * Carries the logged-in UserTO as a mutable event payload.
 */
package com.evledex.tos.events;

import com.evledex.accountshare.UserTO;

public class LoginEvent {
    public UserTO user;

    public LoginEvent(UserTO user) {
        this.user = user;
    }
}
