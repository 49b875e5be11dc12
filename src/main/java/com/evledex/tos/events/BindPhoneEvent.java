/*
 * Carries the phone number that was bound, as a mutable event object.
 */
package com.evledex.tos.events;

public class BindPhoneEvent {
    public String phone;

    public BindPhoneEvent(String phone) {
        this.phone = phone;
    }
}
