/*
 * Gives every IActionTracker callback an empty body, so a concrete tracker extends it and
 * overrides only the events it reports. Any event it leaves alone is silently dropped. For
 * example, AppsFlyerTrackerImpl overrides payed, regist and the content events but not activeApp
 * or openNextDay, so those two reach it and do nothing.
 */
package com.evledex.util.track;

import com.evledex.download.DownloadInfo;

/**
 * 抽象的行为跟踪器，所有事件默认不做处理
 */
abstract class AbstractActionTracker implements IActionTracker {

    /**
     * Belongs to the base ITracker contract and is left empty, so a subclass that does not
     * override it records no activation.
     */
    @Override
    public void activeApp() {

    }

    @Override
    public void payed(String price, String contentId) {

    }

    @Override
    public void regist(String kind) {

    }

    @Override
    public void search(String searchStr, String contentName, String contentId) {
    }

    @Override
    public void login(String loginKind) {
    }

    @Override
    public void gameCategory(String categoryName) {
    }

    @Override
    public void gameContent(String gameName, String discount, String icon, String deviceName, boolean hasPresent, boolean hasQuan) {

    }

    @Override
    public void quickEnter(String deviceName) {

    }

    @Override
    public void userClick(String deviceName) {

    }

    @Override
    public void clickServiceName(String deviceName) {

    }

    @Override
    public void everyDayQs() {

    }

    @Override
    public void signFailed() {

    }

    @Override
    public void signSuc(String times, String continueTime, String giftName, String giftMsg) {

    }

    @Override
    public void signTask(int taskId, String taskName, String giftName, String giftMsg, String gameName) {

    }

    @Override
    public void getCoupon(String type, String name, String price, String gameName) {

    }

    @Override
    public void unPay(String price, String kind, String deviceName, String discount, String icon, String gamename) {

    }

    @Override
    public void firstPay(String price, String kind, String deviceName, String discount, String icon, String gameName, String buyId) {

    }

    /**
     * The DownloadInfo is not read here, so a null argument does no harm unless a subclass
     * dereferences it.
     */
    @Override
    public void firstDownload(DownloadInfo downloadInfo) {

    }

    @Override
    public void getNewUserReward(int rewardId, int code, String gameName) {

    }

    @Override
    public void clickNewUserReward() {

    }

    @Override
    public void getGift(String gameName, String giftName) {

    }

    /**
     * Empty like the rest; a subclass must override it to report the next-day event.
     */
    @Override
    public void openNextDay() {

    }
}
