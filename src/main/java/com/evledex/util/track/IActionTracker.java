package com.evledex.util.track;

import com.evledex.download.DownloadInfo;

/**
 * 应用行为跟踪器接口
 */
interface IActionTracker extends ITracker {
    //统计游戏搜索
    void search(String searchStr, String contentName, String contentId);

    //统计登陆类型
    void login(String loginKind);

    //统计游戏分类
    void gameCategory(String categoryName);

    //统计内容浏览
    void gameContent(String gameName, String discount, String icon, String deviceName, boolean hasPresent, boolean hasQuan);

    //统计快速通道
    void quickEnter(String deviceName);

    //点击客服按钮
    void clickServiceName(String deviceName);

    //每日签到
    void everyDayQs();

    //未完成每日签到
    void signFailed();

    //完成每日签到
    void signSuc(String times, String continueTime, String giftName, String giftMsg);

    //游戏任务完成
    void signTask(int taskId, String taskName, String giftName, String giftMsg, String gameName);

    //获取优惠券
    void getCoupon(String type, String name, String price, String gameName);

    //付费购买完成
    void unPay(String price, String kind, String deviceName, String discount, String icon, String gamename);

    //第一次付费购买
    void firstPay(String price, String kind, String deviceName, String discount, String icon, String gameName, String buyId);

    //第一次下载
    void firstDownload(DownloadInfo downloadInfo);

    //获取新用户人专属大礼
    void getNewUserReward(int rewardId, int code, String gameName);

    //点击新用户专属大礼图片
    void clickNewUserReward();

    //获取礼包
    void getGift(String gameName, String giftName);

    //个人中心
    void userClick(String deviceName);

}
