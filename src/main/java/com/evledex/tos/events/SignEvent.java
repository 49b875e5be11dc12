/*
 * Has no fields, so only the event's type carries meaning.
 */
package com.evledex.tos.events;

/**
 * 签到事件
 */
public class SignEvent {
    public SignEvent() {
    }
}
