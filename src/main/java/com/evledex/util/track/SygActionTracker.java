/*
 * Converts user actions into SygTracker events. Each override supplies a display label, an event
 * name, a flag for immediate flushing and key/value pairs, and trackBySyg joins the pairs into a
 * flat JSON object string. Boolean and numeric values are sent as quoted strings.
 */
package com.evledex.util.track;

import android.util.Pair;

import com.evledex.download.DownloadInfo;

class SygActionTracker extends AbstractActionTracker {

    /**
     * Builds the object by hand, writing each pair as "key":"value" followed by a comma. For
     * example, pairs (a,1) and (b,2) give {"a":"1","b":"2"}, and no pairs give {}. Keys and values
     * are inserted without escaping.
     */
    @SafeVarargs
    private static void trackBySyg(boolean immediatelySend, String event, String eventName, Pair<String, String>... pairs) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{");
        if (pairs != null && pairs.length > 0) {
            for (Pair<String, String> pair : pairs) {
                stringBuilder.append(String.format("\"%s\":\"%s\",", pair.first, pair.second));
            }
            // This runs only after at least one pair was written, so the character removed is the
            // trailing comma and never the opening brace.
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        stringBuilder.append("}");
        // When immediatelySend is true, SygTracker writes the queue to the log file at once;
        // otherwise the event waits for the tenth queued event or the next immediate one.
        SygTracker.get().track(event, eventName, stringBuilder.toString(), immediatelySend);
    }

    private static Pair<String, String> pair(String key, String value) {
        return new Pair<>(key, value);
    }

    @Override
    public void search(String searchText, String searchPosition, String searchPosContent) {
        trackBySyg(false, "搜索", "syg_search",
                pair("syg_search_string", searchText),
                pair("syg_content_choice_name", searchPosition),
                pair("syg_content_choice_id", searchPosContent));
    }

    @Override
    public void login(String loginMethod) {
        trackBySyg(true, "登录", "syg_login",
                pair("syg_login_method", loginMethod));
    }

    @Override
    public void regist(String registMethod) {
        trackBySyg(true, "注册", "syg_complete_registration",
                pair("syg_registration_method", registMethod));
    }

    @Override
    public void gameCategory(String category) {
        trackBySyg(false, "游戏页分类列表", "syg_game_category_list_view",
                pair("syg_content_type", category));
    }

    @Override
    public void gameContent(String appname, String discount, String appid, String gameType, boolean hasGift, boolean hasShare) {
        // Both flags become the strings "true" or "false", and hasShare is reported under the
        // syg_coupon key.
        trackBySyg(true, "游戏内容", "syg_game_content_view",
                pair("syg_content_name", appname),
                pair("syg_discount", discount),
                pair("syg_content_id", appid),
                pair("syg_content_type", gameType),
                pair("syg_gift", hasGift ? "true" : "false"),
                pair("syg_coupon", hasShare ? "true" : "false"));
    }

    @Override
    public void quickEnter(String category) {
        trackBySyg(false, "快捷入口内容", "syg_quickenter_content_view",
                pair("syg_content_type", category));
    }

    @Override
    public void clickServiceName(String text) {
        trackBySyg(false, "联系客服内容", "syg_severicebutton_content_view",
                pair("syg_content_type", text));
    }

    @Override
    public void everyDayQs() {
        // With no pairs the parameter string is {}.
        trackBySyg(true, "福利-每日问答", "syg_signin_content_view");
    }

    @Override
    public void payed(String payMoney, String payOrderNo) {
        trackBySyg(true, "支付完成", "completed_purchase",
                pair("syg_revenue", payMoney),
                pair("syg_order_id", payOrderNo));
    }

    @Override
    public void firstDownload(DownloadInfo info) {
        // The event name first_down makes SygTracker upload the whole log file as soon as this
        // record has been appended.
        trackBySyg(true, "首次下载", "first_down",
                pair("syg_content_name", info.getAppName()),
                pair("syg_discount", String.valueOf(info.getDiscount())),
                pair("syg_content_id", String.valueOf(info.getAppid())),
                pair("syg_content_type", info.getGameType()));
    }

    @Override
    public void getNewUserReward(int userType, int rewardType, String rewardPrice) {
        // Any rewardType other than 1 gets the second label. Likewise, userType 2 selects the
        // first user label and any other value selects the second.
        String type = rewardType == 1 ? "代金券" : "乐币";
        trackBySyg(true, "新手奖励领取", "completed_newuesr",
                pair("syg_uesr_type", userType == 2 ? "老用户" : "新用户"),
                pair("syg_reward_type", type),
                pair("syg_reward_price", rewardPrice));
    }

    @Override
    public void clickNewUserReward() {
        trackBySyg(true, "新手奖励点击", "newuesr_icon_view");
    }

    @Override
    public void userClick(String type) {
        trackBySyg(false, "个人中心-快捷入口", "syg_personal_quickenter_content_view",
                pair("syg_content_type", type));
    }

    @Override
    public void activeApp() {
        trackBySyg(true, "激活", "syg_open");
    }
}
