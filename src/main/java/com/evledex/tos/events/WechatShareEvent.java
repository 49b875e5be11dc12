/*
 * Reports a share outcome through two flags, success and canceled, which both default to false.
 */
package com.evledex.tos.events;

public class WechatShareEvent {

    public boolean success;
    public boolean canceled;
}
