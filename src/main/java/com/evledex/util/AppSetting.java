/*
 * Global app settings: some are held in public static fields filled from the server, and the rest
 * are persisted through PreferUtil. remoteSetting copies the server config into the static fields
 * and saves the cooperation flag. Several getters have side effects, saving state as they read it:
 * isFirstOpen, needVisGuild, isBuyChanelAutoDownloadCilcked, isSameVersionLastOpen and
 * diffAccount. The result of each is therefore meaningful only on its first call of a given state.
 */
package com.evledex.util;

import android.content.Context;
import android.text.TextUtils;

import com.evledex.SygApp;
import com.evledex.accountshare.UserTO;
import com.evledex.datas.AccountManager;
import com.evledex.nets.BaseObserver;
import com.evledex.nets.SygNetService;
import com.evledex.tos.ResponseTO;
import com.evledex.tos.SettingTo;
import com.evledex.tos.SygBuyConfig;
import com.evledex.util.track.Tracker;

/**
 * @Package: com.evledex.util
 * @ClassName: AppSetting
 * @Description: 全局的设置文件,后端提供的配置信息也存放到此类里
 */
public class AppSetting {

    private static final String KEY_SYG_SPREAD_CHANNEL = "KEY_SYG_SPREAD_CHANNEL";
    private static final String KEY_AUTO_DOWNLOAD_BTN_CLICKED = "KEY_AUTO_DOWNLOAD_BTN_CLICKED";

    public static SygBuyConfig SYG_BUY_CONFIG;//购买渠道参数

    /**
     * Filled by remoteSetting. It stays false until a successful response arrives.
     */
    public static boolean ACCOUNT_REG;//管家是不是手机+渠道名注册
    /**
     * Filled by remoteSetting. It stays null until a successful response arrives.
     */
    public static String CHANNEL_DOWNLOAD_URL;//渠道官网地址
    public static String QQ_ACOUNT;//QQ号
    private static final String KEY_COOPERATION = "KEY_COOPERATION";//联运开关


    public static int BUY_CHANNEL_GAME_ID;//购买渠道游戏ID

    public static boolean BUY_CHANNEL;

    /**
     * On success with a payload, the registration flag, the page URL and the cooperation switch
     * are updated. Any failure, including a null payload or a network error, leaves the earlier
     * values in place.
     */
    public static void remoteSetting(Context context){
        SygNetService.appSetting(new BaseObserver<ResponseTO<SettingTo>>(context) {
            @Override
            public void onNext(ResponseTO<SettingTo> responseTO) {
                if(responseTO != null && responseTO.success()) {
                    SettingTo data = responseTO.getData();
                    if (null == data) {
                        return;
                    }
                    ACCOUNT_REG = data.isChannelNameRegist();
                    CHANNEL_DOWNLOAD_URL = data.getPageUrl();
                    setGameCooperation(data.getShowCooperateGame());
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * 记录手机号登录的号码
     * @param phone
     */
    public static void loginByPhone(String phone){
        sp().saveString("LOGIN_PHONE",phone);
    }

    /**
     * 获取上次账号登录的手机号
     * @return
     */
    public static String getLoginPhone(){
        return sp().getString("LOGIN_PHONE","");
    }

    private static final String KEY_LAST_LOGIN_ACCOUNT = "KEY_LAST_LOGIN_ACCOUNT";

    /**
     * 判断是否与上次记录的账号不同，不同时记录当前账号
     * @param userTo
     * @return
     */
    public static boolean diffAccount(UserTO userTo){
         // Returns false when no one is logged in, userTo is null, or no account has been stored
         // yet. Nothing is saved in those cases, so the first account is recorded only through
         // saveThisAccount.
         if (!AccountManager.isLogin(SygApp.get())) {
            return false;
        }
        if (userTo == null){
            return false;
        }
        String localAccount = sp().getString(KEY_LAST_LOGIN_ACCOUNT,"");
        if (TextUtils.isEmpty(localAccount))
            return false;
        // Compares the stored id string with the user's mid turned into a string.
        boolean hasChanged = !localAccount.equals(String.valueOf(userTo.getMid()));

        if (hasChanged){
            // The value stored is AccountManager.getMid(), not the mid of userTo.
            saveThisAccount();
        }
        return hasChanged;
    }

    public static void saveThisAccount(){
        sp().saveString(KEY_LAST_LOGIN_ACCOUNT, AccountManager.getMid());
    }

    private static final String KEY_OPEN_TIME = "KEY_OPEN_TIME";

    /**
     * 判断是否第一次打开APP
     * @return
     */
    public static boolean isFirstOpen() {
        // The first call returns true, clears the flag and records the open time. Every later call
        // returns false.
        boolean firstOpen = sp().getBoolean("FIRST_OPEN",true);
        if (firstOpen) {
            sp().saveBoolean("FIRST_OPEN",false);
            sp().saveLong(KEY_OPEN_TIME,System.currentTimeMillis());
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            // A missing open time defaults to now, which gives a diff of 0 and no report.
            long startTime = sp().getLong(KEY_OPEN_TIME,currentTimeMillis);
            long diff = currentTimeMillis - startTime;
            // 仅在首次打开后的第二天内上报
            if (diff > 24 * 60 * 60 * 1000 && diff < 2 * 24 * 60 * 60 * 1000) {
                Tracker.openNextDay();
            }
        }
        return firstOpen;
    }

    /**
     * 需要展示新手指引的时候返回true
     *
     * @return
     */
    public static boolean needVisGuild() {
        // This is a one-shot flag: it returns true once, then false from then on.
        boolean needGuide = sp().getBoolean("USER_GUILD", true);
        if (needGuide) {
            sp().saveBoolean("USER_GUILD", false);
        }
        return needGuide;
    }


    private static final String KEY_APK_MD5 = "KEY_APK_MD5";

    public static String getApkMd5() {
        return sp().getString(KEY_APK_MD5, "");
    }

    public static String OAID;
    //---------------------------------手搜联运渠道------------------------------------------

    /**
     * 判断是否为手搜渠道包
     */
    public static boolean isSygSpreadChannel(){
        return sp().getBoolean(KEY_SYG_SPREAD_CHANNEL,false);
    }

    public static void setSygSpreadChannel(boolean on){
        sp().saveBoolean(KEY_SYG_SPREAD_CHANNEL,on);
    }

    /**
     * 判断购买渠道点击自动下载按钮
     * @return
     */
    public static boolean isBuyChanelAutoDownloadCilcked(){
        // Returns false on the first call and marks the button as clicked, so later calls return
        // true.
        boolean clicked = sp().getBoolean(KEY_AUTO_DOWNLOAD_BTN_CLICKED, false);
        if (!clicked)
            sp().saveBoolean(KEY_AUTO_DOWNLOAD_BTN_CLICKED, true);
        return clicked;
    }

    //-----------------------------------------------------------------------------------------

    //----------------------------------接口到的refreshToken----------------------------------------------
    private static final String KEY_REFRESH_TOKEN = "KEY_REFRESH_TOKEN";
    public static String getRefreshToken(){
        return sp().getString(KEY_REFRESH_TOKEN,"");
    }

    public static void setRefreshToken(String token){
        sp().saveString(KEY_REFRESH_TOKEN,token);
    }

    //-----------------------------------------------------------------------------------------

    public static void setApkMd5(String apkMd5) {
        sp().saveString(KEY_APK_MD5, apkMd5);
    }

    private static final String KEY_LAST_OPEN_VERSION = "KEY_LAST_OPEN_VERSION";



    /**
     * 当前是否与上次打开的版本一致,
     */
    public static boolean isSameVersionLastOpen(){
        // With no stored version, the current version is saved, the stored MD5 is cleared and the
        // method returns true. When the version differs, the new version is saved and the method
        // returns false once; later calls then return true.
        String versionName = OsUtil.getAppVersionName(SygApp.get());
        String lastOpenVersion = sp().getString(KEY_LAST_OPEN_VERSION, "");
        if (TextUtils.isEmpty(lastOpenVersion)) {
            updateLastOpenVersion();
            setApkMd5("");
            return true;
        } else if (!versionName.equals(lastOpenVersion)) {
            updateLastOpenVersion();
            return false;
        } else {
            return true;
        }
    }


    private static void updateLastOpenVersion(){
        SygApp app = SygApp.get();
        sp().saveString(KEY_LAST_OPEN_VERSION, OsUtil.getAppVersionName(app));
    }




    private static PreferUtil sp(){ return PreferUtil.get();}

    private static final String KEY_OAID = "KEY_OAID";
    static void setOaid(String oaid) {
        sp().saveString(KEY_OAID, oaid);
    }
    static String getOaid() {
        return sp().getString(KEY_OAID, "");
    }


    public static boolean hasGameCooperation (){
        // Cooperation defaults to on until the server sends a value.
        return sp().getBoolean(KEY_COOPERATION,true);
    }

    public static void setGameCooperation (boolean b){
        sp().saveBoolean(KEY_COOPERATION,b);
    }
}
