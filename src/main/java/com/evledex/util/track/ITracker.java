package com.evledex.util.track;

/**
 * 应用框架的跟踪器
 *
 */
interface ITracker {
    //激活应用
    void activeApp();

    //付费
    void payed(String price, String productId);

    //注册
    void regist(String kind);

    // 新一天
    void openNextDay();

}
