/*
 * Static facade that fans each tracking call out to the registered trackers. init resets all state
 * and puts an AppsFlyer tracker and a SygActionTracker into both lists. updateSygBuyConfig later
 * adds a platform tracker to the lifecycle list and loads the enabled activation types and the
 * access mode, which ProxyFilterTracker and OeTrackerImpl consult. regist, payed, activateApp and
 * openNextDay go to trackers; every other call goes only to actionTrackers.
 */
package com.evledex.util.track;

import android.app.Application;
import android.text.TextUtils;

import androidx.collection.ArraySet;

import com.appsflyer.AppsFlyerLib;
import com.evledex.SygApp;
import com.evledex.download.DownloadInfo;
import com.evledex.tos.SygBuyConfig;
import com.evledex.util.AppSetting;
import com.evledex.util.PreferUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class Tracker {

    /**
     * Lifecycle trackers. A CopyOnWriteArrayList lets entries be added while another thread
     * iterates the list.
     */
    private static final List<ITracker> trackers = new CopyOnWriteArrayList<>();
    /**
     * Action trackers, filled only by init.
     */
    private static final List<IActionTracker> actionTrackers = new ArrayList<>();

    /**
     * AppsFlyer ID cached by getFid.
     */
    private static String FID;

    /**
     * Stays 0 until updateSygBuyConfig runs, so OeTrackerImpl reports nothing before then.
     */
    private static int accessMode;

    /**
     * An empty set makes shouldTrackEvent return false for every type.
     */
    private static Set<Integer> activateTypes = new ArraySet<>();

    private static final String KEY_FIRST_DOWNLOAD = "KEY_FIRST_DOWNLOAD";
    public static final String REG_PHONE = "phone";
    public static final String REG_ACCOUNT = "account";
    public static final String REG_AUTO = "auto";
    public static final String REG_WECHAT = "wechat";
    public static final String REG_QQ = "qq";

    /**
     * Must run before updateSygBuyConfig, because it clears the activation types and the lifecycle
     * list. Calling it again also removes any platform tracker added since.
     */
    public static void init(Application app) {
        trackers.clear();
        actionTrackers.clear();
        activateTypes.clear();
        AppsFlyerTrackerImpl af = new AppsFlyerTrackerImpl(app);
        SygActionTracker sygAt = new SygActionTracker();
        trackers.add(af);
        trackers.add(sygAt);
        actionTrackers.add(af);
        actionTrackers.add(sygAt);
    }

    /**
     * Does nothing when no config is loaded. Platform trackers are appended rather than replaced,
     * so each call adds one more.
     */
    public static void updateSygBuyConfig() {
        if (AppSetting.SYG_BUY_CONFIG == null) return;
        SygBuyConfig config = AppSetting.SYG_BUY_CONFIG;

        // 发行平台渠道
        int launchPlatform = config.getLaunchPlatform();
        // Any launch platform other than 1 or 3 adds no platform tracker.
        if (launchPlatform == 1) {// oe
            trackers.add(new OeTrackerImpl());
        } else if (launchPlatform == 3) {// 百度
            trackers.add(new BaiduTrackerImpl());
        }

        // 激活类型
        String activateType = config.getActivateType();

        if (!TextUtils.isEmpty(activateType)) {
            // 激活
            for (String t : activateType.split(",")) {
                try {
                    activateTypes.add(Integer.parseInt(t));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // 接入模式
        accessMode = config.getAccessMode();
    }

    /**
     * Called by ProxyFilterTracker with type codes 1 to 4.
     */
    static boolean shouldTrackEvent(int activateType) {
        return activateTypes.contains(activateType);
    }

    static int getAccessMode() {
        return accessMode;
    }

    public static void setUserId(String customerUserId) {
        AppsFlyerLib.getInstance().setCustomerUserId(customerUserId);
    }

    public static String getFid() {
        // If AppsFlyer returns null, it is queried again on the next call.
        if (FID == null) {
            FID = AppsFlyerLib.getInstance().getAppsFlyerUID(SygApp.get());
        }
        return FID;
    }

    public static void search(String searchText, String searchPosition, String searchPosContent) {
        for (IActionTracker track : actionTrackers) {
            track.search(searchText, searchPosition, searchPosContent);
        }
    }

    public static void login(String loginMethod) {
        for (IActionTracker track : actionTrackers) {
            track.login(loginMethod);
        }
    }

    public static void regist(String registMethod) {
        // Registration goes to the lifecycle list, which also holds SygActionTracker, so that
        // tracker receives it too.
        for (ITracker track : trackers) {
            track.regist(registMethod);
        }
    }

    public static void gameCategory(String category) {
        for (IActionTracker track : actionTrackers) {
            track.gameCategory(category);
        }
    }

    public static void gameContent(String appname, String discount, String appid, String gameType, boolean hasGift, boolean hasShare) {
        for (IActionTracker track : actionTrackers) {
            track.gameContent(appname, discount, appid, gameType, hasGift, hasShare);
        }
    }

    public static void quickEnter(String category) {
        for (IActionTracker track : actionTrackers) {
            track.quickEnter(category);
        }
    }

    public static void clickServiceName(String text) {
        for (IActionTracker track : actionTrackers) {
            track.clickServiceName(text);
        }
    }

    public static void everyDayQs() {
        for (IActionTracker track : actionTrackers) {
            track.everyDayQs();
        }
    }

    public static void signFailed() {
        for (IActionTracker track : actionTrackers) {
            track.signFailed();
        }
    }

    public static void signSuc(String signDays, String expandSignDays, String couponCount, String gaojipurchanse) {
        for (IActionTracker track : actionTrackers) {
            track.signSuc(signDays, expandSignDays, couponCount, gaojipurchanse);
        }
    }

    public static void signTask(int id, String couponName, String couponGot, String subsidyTitle, String subsidyPrice) {
        for (IActionTracker track : actionTrackers) {
            track.signTask(id, couponName, couponGot, subsidyTitle, subsidyPrice);
        }
    }

    public static void getCoupon(String couponName, String couponAppName, String couponPrice, String couponType) {
        for (IActionTracker track : actionTrackers) {
            track.getCoupon(couponName, couponAppName, couponPrice, couponType);
        }
    }

    public static void unPay(String orderid, String productId, String productName, String category, String purchaseYuan, String state) {
        for (IActionTracker track : actionTrackers) {
            track.unPay(orderid, productId, productName, category, purchaseYuan, state);
        }
    }

    public static void payed(String payMoney, String payOrderNo) {
        for (ITracker track : trackers) {
            track.payed(payMoney, payOrderNo);
        }
    }

    public static void firstPay(String orderid, String productId, String productName, String category, String purchaseYuan, String closePage, String payCategroy) {
        for (IActionTracker track : actionTrackers) {
            track.firstPay(orderid, productId, productName, category, purchaseYuan, closePage, payCategroy);
        }
    }

    public static void firstDownload(DownloadInfo info) {
        // 只记录第一次
        boolean first = PreferUtil.get().getBoolean(KEY_FIRST_DOWNLOAD, true);
        if (!first) return;
        // The flag is cleared before dispatch, so if a tracker throws here the event is not sent
        // again later.
        PreferUtil.get().saveBoolean(KEY_FIRST_DOWNLOAD, false);
        for (IActionTracker track : actionTrackers) {
            track.firstDownload(info);
        }
    }

    public static void getNewUserReward(int uesrType, int rewardType, String rewardPrice) {
        for (IActionTracker track : actionTrackers) {
            track.getNewUserReward(uesrType, rewardType, rewardPrice);
        }
    }

    public static void clickNewUserReward() {
        for (IActionTracker track : actionTrackers) {
            track.clickNewUserReward();
        }
    }

    public static void getGift(String giftName, String usetime) {
        // A null gift name produces no event at all.
        if (giftName == null)
            return;
        for (IActionTracker track : actionTrackers) {
            track.getGift(giftName, usetime);
        }
    }

    public static void userClick(String text) {
        for (IActionTracker track : actionTrackers) {
            track.userClick(text);
        }
    }

    // all
    public static void activateApp() {
        for (ITracker track : trackers) {
            track.activeApp();
        }
    }

    public static void openNextDay() {
        // Only the lifecycle trackers receive this, including any platform tracker added by
        // updateSygBuyConfig.
        for (ITracker track : trackers) {
            track.openNextDay();
        }
    }
}
