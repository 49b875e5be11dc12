package com.evledex.tos.events;

/**
 * 退出登录事件
 */
public class LogoutEvent {
}
