/*
 * Holds an unread message count, which stays 0 until a caller sets it.
 */
package com.evledex.tos.events;

public class UnReadMsgEvent {
    public int count;
}
