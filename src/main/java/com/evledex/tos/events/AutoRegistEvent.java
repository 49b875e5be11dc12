/*
 * Wraps the UserTO produced by automatic registration in an event whose field cannot be
 * reassigned.
 */
package com.evledex.tos.events;

import com.evledex.accountshare.UserTO;

public class AutoRegistEvent {
    public final UserTO user;

    public AutoRegistEvent(UserTO user) {
        this.user = user;
    }
}
