/*
 * Signs the user in to the app's server with a QQ or WeChat identity that an earlier SDK step
 * already obtained. loginWithQQ or loginWithWechat records the provider, then login stores the
 * arguments, builds a signed request with optional ID-card data, posts it, and loginCallBack
 * handles the reply. A 3049 or 3050 reply opens ID-card entry and waits, and onIdCardEvent then
 * replays the stored arguments with the card attached. On success the static getUserInfo fills in
 * the profile, saves the user and posts a LoginEvent.
 */
package com.evledex.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.evledex.R;
import com.evledex.accountshare.UriHelper;
import com.evledex.accountshare.UserTO;
import com.evledex.datas.AccountManager;
import com.evledex.db.DatabaseUtil;
import com.evledex.nets.AuthApi;
import com.evledex.nets.BaseObserver;
import com.evledex.nets.SygNetService;
import com.evledex.nets.SygParamsConfig;
import com.evledex.tos.IDCardTO;
import com.evledex.tos.ResponseTO;
import com.evledex.tos.UserInfoTo;
import com.evledex.tos.events.AuthLoginEvent;
import com.evledex.tos.events.LoginEvent;
import com.evledex.uis.activities.AuthLoginActivity;
import com.evledex.util.track.Tracker;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * OtherLoginHelper:QQ\微信登录工具
 */
public class OtherLoginHelper {
    private Activity activity;
    /**
     * Chooses the endpoint and tracking label, and stays set after the call so that an ID-card
     * replay goes to the same provider.
     */
    private boolean isQQ;
    /**
     * Last login arguments by index: unionId, openId, nick, gender, accessToken, secondAppId,
     * figureUrl; the array form of login reads them back in this order.
     */
    private String[] loginArgs = new String[7];
    /**
     * True only between a 3049 or 3050 reply and the next reply; onIdCardEvent ignores card data
     * otherwise.
     */
    private boolean waitIDCardInfo;

    public OtherLoginHelper(Activity activity) {
        this.activity = activity;
    }

    public void loginWithQQ(IDCardTO idCardTO, String openId, String unionId,
                     String nick, String gender, String accessToken,
                     String secondAppId, String figureUrl) {
        isQQ = true;
        // This method takes openId before unionId, but the private login expects unionId first, so
        // the order is swapped here.
        login(idCardTO, unionId, openId, nick, gender, accessToken, secondAppId, figureUrl);
    }

    public void loginWithWechat(IDCardTO idCardTO, String unionId, String openId,
                         String nick, String gender, String accessToken,
                         String secondAppId, String figureUrl) {
        isQQ = false;
        login(idCardTO, unionId, openId, nick, gender, accessToken, secondAppId, figureUrl);
    }

    /**
     * Stores the arguments for a possible replay, shows the loading dialog and posts the request.
     * unionid is sent only when non-null, second_appid only when it is all digits (for example
     * "12" is sent and "a1" is dropped), and avatar only when non-empty.
     */
    private void login(IDCardTO idCardTO, String unionId, String openId, String nick, String gender,
                      String accessToken, String secondAppId, String figureUrl) {
        loginArgs[0] = unionId;
        loginArgs[1] = openId;
        loginArgs[2] = nick;
        loginArgs[3] = gender;
        loginArgs[4] = accessToken;
        loginArgs[5] = secondAppId;
        loginArgs[6] = figureUrl;
        DialogHelper.showLoadingDialog(activity, activity.getResources().getString(R.string.logining));
        Map<String, String> params = new HashMap<>();
        params.put("openid", openId);
        params.put("nick", nick);  //用户昵称
        params.put("gender", gender);  //用户性别
        params.put("access_token", accessToken);
        if (unionId != null) {
            params.put("unionid", unionId);
        }
        if (secondAppId != null && TextUtils.isDigitsOnly(secondAppId)) {
            params.put("second_appid", secondAppId);
        }
        if (!TextUtils.isEmpty(figureUrl)) {
            params.put("avatar", figureUrl);
        }
        getParsig(activity, openId, params);
        // Card fields are added last and only when a card is given; the QQ path passes null on its
        // first attempt.
        addIdCardInfo(idCardTO, params);
        //请求登录
        if (isQQ) {
            SygNetService.qqLogin(params, loginCallBack());
        } else {
            SygNetService.wxLogin(params, loginCallBack());
        }
    }

    private void login(IDCardTO idCardTO, String[] loginInfo) {
        login(idCardTO, loginInfo[0], loginInfo[1], loginInfo[2], loginInfo[3], loginInfo[4], loginInfo[5], loginInfo[6]);
    }

    /**
     * Returns false and does nothing unless the last reply asked for ID-card data. Otherwise it
     * repeats the last login with the same provider and arguments plus the card, and returns true
     * to tell the caller the data was used.
     */
    boolean onIdCardEvent(IDCardTO idCardTO) {
        if (!waitIDCardInfo) {
            return false;
        }
        login(idCardTO, loginArgs);
        return true;
    }

    private BaseObserver<UserTO> loginCallBack() {
        final Resources resource = activity.getResources();
        return new BaseObserver<UserTO>(activity) {

            @Override
            public void onNext(UserTO userTO) {
                // Each reply clears the waiting flag first; only the 3049/3050 branch sets it
                // again.
                waitIDCardInfo = false;
                if (userTO == null) {
                    UiUtil.toast(resource.getString(R.string.login_failed));
                    return;
                }
                int errorCode = userTO.getErrorCode();
                switch (errorCode) {
                    case 3049:
                    case 3050:
                        waitIDCardInfo = true;
                        IntentHelper.toIdCardAuth(activity, errorCode == 3050, 1);
                        break;
                    case 200:
                        AccountManager.setUser(userTO, String.valueOf(userTO.getMid()));
                        AppSetting.setRefreshToken(userTO.getRefreshToken());
                        AppSetting.loginByPhone("");// clear
                        if (userTO.getRegister()) {
                            // Registration is tracked here, which is why getUserInfo skips login
                            // tracking for registered users.
                            Tracker.regist(isQQ ? "qq" : "wechat");
                        }
                        // Inside AuthLoginActivity the result goes out as an AuthLoginEvent and
                        // the dialog closes here; elsewhere the dialog stays up until getUserInfo
                        // finishes.
                        if (ActivityLife.getCurrentActivity() instanceof AuthLoginActivity) {
                            DialogHelper.dismissLoadingDialog();
                            EventBus.getDefault().post(new AuthLoginEvent(true));
                        } else {
                            getUserInfo(userTO, isQQ);
                        }
                        break;
                    default:
                        break;
                }
                // Runs after the switch for every code. Codes that LoginHelper.isBanded accepts
                // show a ban dialog. Any other non-200 code shows the server message and closes
                // the dialog, and that includes 3049 and 3050.
                if (LoginHelper.isBanded(errorCode)) {
                    DialogHelper.dismissLoadingDialog();
                    if (errorCode == 4106) {//Account_DispatchBanded_temp
                        DialogHelper.showBanedTempDialog(activity, userTO);
                    } else {
                        DialogHelper.showAccountEnableDialog(activity, userTO.getErrorMsg());
                    }
                } else if (errorCode != 200) {
                    UiUtil.toast(userTO.getErrorMsg());
                    DialogHelper.dismissLoadingDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                UiUtil.toast("login failed", e);
                DialogHelper.dismissLoadingDialog();
                EventBus.getDefault().post(new AuthLoginEvent(false));
            }
        };
    }

    /**
     * isQQ may be null, which tracks the login as "account". Both callbacks close the loading
     * dialog before anything else.
     */
    public static void getUserInfo(final UserTO to, final Boolean isQQ) {
        SygNetService.getUserInfo(new BaseObserver<ResponseTO<UserInfoTo>>(null) {
            @Override
            public void onNext(ResponseTO<UserInfoTo> responseTO) {
                DialogHelper.dismissLoadingDialog();
                if (responseTO.success()) {
                    UserInfoTo data = responseTO.getData();
                    to.setAvatar(data.getAvatar());
                    to.setSecurityNum(data.getSecurityNum());
                    to.setNickName(data.getNickname());
                    to.setUserName(data.getUsername());
                    AccountManager.setUser(to, String.valueOf(to.getMid()));
                    AccountManager.saveCurrentUser();
                    if (!to.getRegister()) { // 避免重复打码
                        if (isQQ == null) {
                            Tracker.login("account");
                        } else {
                            Tracker.login((isQQ ? "qq" : "wechat"));
                        }
                    }
                    EventBus.getDefault().post(new LoginEvent(to));
                } else {
                    UiUtil.toast(responseTO.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                DialogHelper.dismissLoadingDialog();
                UiUtil.toast("get user info failed", e);
            }
        });
    }

    /**
     * The literals "0", "860", "1" and "11528" that are signed here are also sent as buyCid,
     * version, pf and appid, and cid, ss, di and udid are likewise both signed and sent, so a
     * change in one place must be matched in the other.
     */
    private void getParsig(Context context, String openId, Map<String, String> params) {
        String cid = SygParamsConfig.getChannelId();
        String ss = SygParamsConfig.getScreenSize();
        String version = DatabaseUtil.getVersion();
        String di = DatabaseUtil.getDeviceInfo(context);
        //add parsig
        String parsig = DatabaseUtil.signParam("0", UriHelper.getUdid(context),
                "860", cid, ss, "1", "11528", version, di, openId);
        params.put("par_sig", parsig);
        params.put("cid", cid);
        params.put("version", "860");
        params.put("ss", ss);
        params.put("pf", "1");
        params.put("appid", "11528");
        params.put("sov", DatabaseUtil.getSoVersion());
        params.put("di", di);
        params.put("sinfo", DatabaseUtil.getSinfo(context));
        params.put("server_id", "1");
        params.put("buyCid", "0");
        params.put("udid", UriHelper.getUdid(context));
        params.put("sig", AuthApi.SIG);
    }

    private void addIdCardInfo(final IDCardTO idCardTO, Map<String, String> params) {
        if (idCardTO == null) {
            return;
        }
        params.put("realInfoOptional", idCardTO.getRealStatus());
        params.put("realName", idCardTO.getRealName());
        params.put("IdCard", idCardTO.getIdCard());
    }
}
