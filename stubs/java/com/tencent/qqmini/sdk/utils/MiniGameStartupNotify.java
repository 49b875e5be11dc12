// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.utils;

import com.tencent.qqmini.sdk.launcher.log.QMLog;

/** Start-up milestones the SDK reports to the host; the stand-in only logs them. */
public class MiniGameStartupNotify {
    private static final String TAG = "MiniGameStartupNotify";

    public static void onPreloadingUIHide(String launchKey, String customInfo) { QMLog.d(TAG, "onPreloadingUIHide " + launchKey); }

    public static void onCallStartGame(String launchKey, String customInfo) { QMLog.d(TAG, "onCallStartGame " + launchKey); }

    public static void onCheckBaseLib(String launchKey, String customInfo) { QMLog.d(TAG, "onCheckBaseLib " + launchKey); }

    public static void onReceiveAppInfo(String launchKey, String customInfo, long retCode, String retMsg) {
        QMLog.d(TAG, "onReceiveAppInfo " + launchKey + " " + retCode + " " + retMsg);
    }

    public static void callLoginResult(boolean success, String customInfo) { QMLog.d(TAG, "callLoginResult " + success); }

    public static void onLoginClick(int loginType, String customInfo) { QMLog.d(TAG, "onLoginClick " + loginType); }

    public static void onLoginCancelManual(int loginType, String customInfo) { QMLog.d(TAG, "onLoginCancelManual " + loginType); }

    public static void onLoginSuccess(int loginType, String customInfo) { QMLog.d(TAG, "onLoginSuccess " + loginType); }

    public static void onLoginFailed(int loginType, String errMsg, String customInfo) { QMLog.d(TAG, "onLoginFailed " + loginType + " " + errMsg); }

    public static void onOpenSdkLoginShow(int loginScene, String customInfo) { QMLog.d(TAG, "onOpenSdkLoginShow " + loginScene); }

    public static void onOpenSdkLoginHide(int loginScene, String customInfo) { QMLog.d(TAG, "onOpenSdkLoginHide " + loginScene); }
}
