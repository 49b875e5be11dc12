/*
 * Holds the column names of the user table used by DBHelper, plus getAll, which builds a new array
 * of twelve of them.
 */
package com.evledex.accountshare.core;

public class UserColumns {
	public static final String MID = "MID";
	public static final String TOKEN = "TOKEN";
	public static final String USERNAME = "USERNAME";
	public static final String NICKNAME = "NICKNAME";
	public static final String PASSWORD = "PASSWORD";
	public static final String LAST_LOGIN_TIME = "LAST_LOGIN_TIME";
	public static final String IS_FAST = "IS_FAST";
	public static final String LOGIN_STR = "LOGIN_STR";
	public static final String ENCRYPTED_STR_V45 = "ENCRYPTED_STR_V4_5"; // 4.5的加密数据
	/**
	 * The constant ENCRYPTED_STR names the column ENCRYPTED_STR_V4, while ENCRYPTED_STR_V3 names
	 * the column called ENCRYPTED_STR.
	 */
	public static final String ENCRYPTED_STR = "ENCRYPTED_STR_V4";    //4.0的加密数据
	public static final String ENCRYPTED_STR_V3 = "ENCRYPTED_STR";    //3.0的加密数据
	public static final String AVATAR = "AVATAR";    //用户头像
	public static final String CHANNEL = "CHANNEL_ID";    //用户分渠道号
	public static final String PH = "PH";    //用户手机号
	public static final String LAST_LOGIN_TYPE = "LAST_LOGIN_TYPE";    //用户登录类型
	public static final String BUY_CHANNEL = "BUY_CHANNEL";    //用户支付渠道编号

	public static String[] getAll() {
		// Leaves out ENCRYPTED_STR_V3, ENCRYPTED_STR_V45, PH and LAST_LOGIN_TYPE; a fresh array is
		// built on each call, so callers may modify it.
		return new String[]{MID, TOKEN, USERNAME, NICKNAME, PASSWORD, LAST_LOGIN_TIME,
				IS_FAST, LOGIN_STR, ENCRYPTED_STR, AVATAR, CHANNEL, BUY_CHANNEL};
	}
}
