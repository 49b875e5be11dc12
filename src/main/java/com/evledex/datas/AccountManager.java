/*
 * A static facade over app.account.AccountManager. Every call reads that class's state or passes
 * through to it, and it keeps no state of its own. The one exception is checkDiff, which goes to
 * AppSetting.
 */
package com.evledex.datas;

import android.content.Context;

import com.evledex.accountshare.UserTO;
import com.evledex.util.AppSetting;

/**
 * 账号管理：当前登录用户。用户数据由 app.account.AccountManager 保存。
 */
public final class AccountManager {

    private AccountManager() {
    }

    public static UserTO getUser() {
        // getUser and getCurrentUser return the same field, which is null when no user is logged
        // in.
        return app.account.AccountManager.currentUser;
    }

    public static UserTO getCurrentUser() {
        return app.account.AccountManager.currentUser;
    }

    /**
     * 登录成功后设置当前用户并保存
     */
    public static void setUser(UserTO userTO, String loginStr) {
        // Stores both the user and the login string through the account manager.
        app.account.AccountManager.login(userTO, loginStr);
    }

    /**
     * "" when nobody is logged in.
     */
    public static String getMid() {
        return app.account.AccountManager.getMidString();
    }

    public static String getToken() {
        return app.account.AccountManager.getToken();
    }

    public static boolean isLogin(Context context) {
        return app.account.AccountManager.loggedIn;
    }

    /**
     * 与上次登录的账号不同时，记录当前账号
     */
    public static void checkDiff(UserTO userTO) {
        AppSetting.diffAccount(userTO);
    }

    public static void saveCurrentUser() {
        UserTO user = app.account.AccountManager.currentUser;
        // Nothing is saved when no user is logged in.
        if (user != null) {
            app.account.AccountManager.saveUser(user);
        }
    }

    public static void logout() {
        app.account.AccountManager.logout();
    }
}
