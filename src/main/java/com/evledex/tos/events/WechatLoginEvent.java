/*
 * Holds the error code and code string from a WeChat login result.
 */
package com.evledex.tos.events;

/**
 * 微信登录事件
 */
public class WechatLoginEvent {
    public int errCode;
    public String code;
}
