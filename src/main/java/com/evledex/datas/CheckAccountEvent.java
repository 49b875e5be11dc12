package com.evledex.datas;

/**
 * 账号校验事件：当前登录账号与已保存账号不一致时发出，提示用户重新登录
 */
public class CheckAccountEvent {
}
