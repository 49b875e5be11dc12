/*
 * Builds request parameters for account, phone, registration and buy-channel auto-registration
 * logins, then hands them to SygNetService with the caller's observer. Each credential path joins
 * its fields with "&" and encrypts the string through DatabaseUtil.sdkEncrypt. It sends the result
 * as "info" with the app signature, and addIdCardInfo adds three real-name fields. autoLogin
 * reuses login with the stored user, and falls back to a stored refresh token when no current user
 * exists. logout clears AccountManager and posts a LogoutEvent only when the network logout call
 * invokes its callback.
 */
package com.evledex.util;

import android.content.Context;
import android.text.TextUtils;

import com.evledex.accountshare.UserTO;
import com.evledex.datas.AccountManager;
import com.evledex.db.DatabaseUtil;
import com.evledex.nets.BaseObserver;
import com.evledex.nets.SygNetService;
import com.evledex.nets.SygParamsConfig;
import com.evledex.tos.IDCardTO;
import com.evledex.tos.events.LogoutEvent;
import com.evledex.util.track.Tracker;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginHelper {
    private static final String TAG = LoginHelper.class.getSimpleName();

    public void login(String name, String pass, String loginStr,
                      IDCardTO idc, BaseObserver<UserTO> cbk) {
        // A null loginStr becomes empty, so the concatenation below never writes the text "null"
        // and the emptiness check treats it as absent.
        if (loginStr == null) loginStr = "";
        Map<String, String> paras = new HashMap<>();
        addIdCardInfo(idc, paras);

        // The plain string is name&password&loginStr. The password slot is blank whenever a
        // loginStr is given or the password is empty; otherwise it holds StrUtil.bin2hex of the
        // password. For example, name "a", pass null and loginStr "x" give "a&&x", while name "a",
        // pass "p" and loginStr "" give "a&" + bin2hex("p") + "&".
        String info = name + "&";
        if (!TextUtils.isEmpty(loginStr) || TextUtils.isEmpty(pass)) {
            info += "";
        } else {
            pass = StrUtil.bin2hex(pass);
            info += pass;
        }
        info += "&" + loginStr;
        LOG.d(TAG, "befor encrypt");
        info = DatabaseUtil.sdkEncrypt(info);
        paras.put("info", info);
        paras.put("pkg_sig", OsUtil.getAppSignature());
        SygNetService.login(paras, cbk);
    }

    public void accountReg(int valiTimes, String strAccount, String strPass1, IDCardTO idc,
                           String accessId, String actionId, String valiParams,
                           BaseObserver<UserTO> cbk) {
        Map<String, String> paras = new HashMap<>();
        addIdCardInfo(idc, paras);
        StringBuilder info = new StringBuilder();
        // The plain text is account&password&password, with the password appearing twice; for "u"
        // and "p" that is "u&p&p" before encryption.
        info.append(strAccount).append("&");
        info.append(strPass1).append("&");
        info.append(strPass1);
        info = new StringBuilder(DatabaseUtil.sdkEncrypt(info.toString()));
        paras.put("info", info.toString());
        paras.put("pkg_sig", OsUtil.getAppSignature());
        paras.put("accessId", accessId);
        paras.put("actionId", actionId);
        paras.put("v_params", valiParams);
        // valiTimes is sent as its decimal string.
        paras.put("valiTimes", valiTimes + "");
        SygNetService.accountReg(paras, cbk);
    }

    public void phoneLogin(String phone, String captcha, IDCardTO idc,
                           BaseObserver<UserTO> cbk) {
        Map<String, String> paras = new HashMap<>();
        addIdCardInfo(idc, paras);
        StringBuilder info = new StringBuilder();
        // The plain text is phone&captcha before encryption.
        info.append(phone).append("&");
        info.append(captcha);
        info = new StringBuilder(DatabaseUtil.sdkEncrypt(info.toString()));
        paras.put("info", info.toString());
        paras.put("pkg_sig", OsUtil.getAppSignature());
        SygNetService.phoneLogin(paras, cbk);
    }

    /**
     * 归卖渠道手机端自动登录
     */
    public void autoRegist(Context context, int gameId, IDCardTO idc,
                           BaseObserver<UserTO> cbk) {
        // Only the configured buy-channel game id triggers the request; any other id returns
        // without touching the observer.
        if (gameId == AppSetting.BUY_CHANNEL_GAME_ID) {
            String imei = SygParamsConfig.getUdId(context);
            Map<String, String> paras = new HashMap<>();
            paras.put("udid", imei);
            addIdCardInfo(idc, paras);
            SygNetService.buyChannelAutoRegist(paras, cbk);
        }
    }

    private void addIdCardInfo(IDCardTO idc, Map<String, String> paras) {
        // A null card is replaced by realStatus "0" with an empty name and number, so the three
        // keys are always present in the request.
        if (idc == null) {
            idc = new IDCardTO("0", "", "");
        }
        paras.put("realStatus", idc.getRealStatus());
        paras.put("realName", idc.getRealName());
        paras.put("idCard", idc.getIdCard());
    }

    /**
     * 自动登录
     */
    public void autoLogin() {
        UserTO cu = AccountManager.getCurrentUser();
        // With no stored current user, the refresh-token path is tried instead and this method
        // stops there.
        if (cu == null) {
            autoLoginByRefreshToken();
            return;
        }
        AccountManager.checkDiff(cu);
        // realStatus is sent as "1" here, unlike the "0" default that addIdCardInfo uses for a
        // null card.
        IDCardTO idc = new IDCardTO("1", "", "");
        String name = cu.getUserName();
        String loginStr = cu.getLoginStr();

        BaseObserver<UserTO> cbk = new BaseObserver<UserTO>(null) {
            @Override
            public void onNext(UserTO userTO) {
                if (userTO == null) {
                    return;
                }
                // Either a 200 error code or a non-empty token counts as success, and the user is
                // then saved with the loginStr read before the request.
                if (userTO.getErrorCode() == 200 || !TextUtils.isEmpty(userTO.getToken())) {
                    AccountManager.setUser(userTO, loginStr);
                    Tracker.login("account");
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        };
        // No password is passed and the user's encrypted string goes in the loginStr slot, so
        // login builds name&&encryptedStr.
        login(name, null, cu.getEncryptedStr(), idc, cbk);
    }

    /**
     * 通过刷新tooken自动登录
     */
    private void autoLoginByRefreshToken() {
        String refreshToken = AppSetting.getRefreshToken();
        // Without a stored refresh token, nothing is requested.
        if (TextUtils.isEmpty(refreshToken)) {
            return;
        }
        BaseObserver<UserTO> cbk = new BaseObserver<UserTO>(null) {
            @Override
            public void onNext(UserTO userTO) {
                // On success, the new user is saved with an empty loginStr and the returned
                // refresh token replaces the stored one. On failure, the stored token is cleared,
                // so later calls skip this path.
                if (userTO.getErrorCode() == 200
                        || !TextUtils.isEmpty(userTO.getToken())) {
                    AccountManager.checkDiff(userTO);
                    AccountManager.setUser(userTO, "");
                    AppSetting.setRefreshToken(userTO.getRefreshToken());
                    //得到user后立即去获取用户信息
                    OtherLoginHelper.getUserInfo(userTO, null);
                } else {
                    AppSetting.setRefreshToken("");
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        };
        SygNetService.refreshToken(refreshToken, cbk);
    }

    public static void logout(Context context, Runnable runnable) {
        // Local state is cleared inside the callback given to SygNetService.logout: the account
        // first, then the LogoutEvent, then the caller's runnable if there is one.
        SygNetService.logout(context, () -> {
            AccountManager.logout();
            EventBus.getDefault().post(new LogoutEvent());
            if (runnable != null) {
                runnable.run();
            }
        });
    }

    public void logoutAndReLogin(Context context) {
        // Does nothing when no user is logged in.
        if (!AccountManager.isLogin(context)) {
            return;
        }
        logout(context, () -> {
            // After logout, a stored login phone sends the user to the phone login screen;
            // otherwise they go to the account login screen.
            if (!TextUtils.isEmpty(AppSetting.getLoginPhone())) {
                IntentHelper.toPhoneLogin(context);
            } else {
                IntentHelper.toLogin(context);
            }
        });
    }

    /**
     * Returns true only for the seven codes 4100–4102 and 4104–4107; 4103 is not among them.
     */
    public static boolean isBanded(int code) {
        return code == 4100 || code == 4101 || code == 4102
                || code == 4104 || code == 4105 || code == 4106
                || code == 4107;
    }
}
