package com.evledex.util.track;

import android.app.Application;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.evledex.SygApp;
import com.evledex.download.DownloadInfo;
import com.evledex.util.LOG;

import java.util.HashMap;
import java.util.Map;

/**
 * afplugin跟踪器
 */
class AppsFlyerTrackerImpl extends AbstractActionTracker {

    private static String AF_DEV_KEY = "YOUR_AF_DEV_KEY";
    private static final String TAG = "afTracker";

    /**
     * The SDK is set up once for each instance. The listener only logs attribution results under
     * TAG and changes no app state.
     */
    public AppsFlyerTrackerImpl(Application app) {
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                // Each key is logged with its value, so an empty map logs nothing.
                for (String attrName : conversionData.keySet())
                    LOG.d(TAG, "attribute: " + attrName + " = " + conversionData.get(attrName));
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                LOG.d(TAG, "error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                for (String attrName : attributionData.keySet())
                    LOG.d(TAG, "attribute: " + attrName + " = " + attributionData.get(attrName));
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                LOG.d(TAG, "error onAttributionFailure : " + errorMessage);
            }
        };
        // init registers the key and the listener, and start then begins tracking with the
        // Application. Calling start before init would start without the key and listener.
        AppsFlyerLib.getInstance().init(AF_DEV_KEY, conversionListener, app.getApplicationContext());
        AppsFlyerLib.getInstance().start(app);
    }

    @Override
    public void payed(String price, String contentId) {
        // The price is sent as the raw string under af_revenue without conversion, and contentId
        // becomes af_order_id.
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_revenue", price);
        eventValue.put("af_order_id", contentId);
        trackEvent(" completed_purchase", eventValue);
    }

    @Override
    public void regist(String kind) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_registration_method", kind);
        // The registration method is used both as the event name and as the key of its single
        // parameter.
        trackEvent("af_registration_method", eventValue);
    }

    /**
     * All events go through here using SygApp's context, not the Application given to the
     * constructor, so SygApp must be available before any event is logged. eventValue is null for
     * events that carry no parameters.
     */
    private static void trackEvent(String eventName, Map<String, Object> eventValue) {
        AppsFlyerLib.getInstance().logEvent(SygApp.get().getApplicationContext(), eventName, eventValue);
    }

    @Override
    public void search(String searchStr, String contentName, String contentId) {
            /*
        af_search.搜索类型（af_search）
        name	别名	类型	描述
        af_search_string	搜索内容	String	
        af_content_choice_name		String
        af_content_choice_id		String
        */
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_search_string", searchStr);
        eventValue.put("af_content_choice_name", contentName);
        eventValue.put("af_content_choice_id", contentId);
        trackEvent("af_search", eventValue);
    }

    /**
     * Logged with a null parameter map, like the other parameterless events.
     */
    @Override
    public void login(String loginKind) {
            /*
        af_login.登录（af_login）
        */
        trackEvent("af_login", null);
    }


    //下面是自定义的事件类型//

    @Override
    public void gameCategory(String categoryName) {
            /*
        af_content_view.游戏分类列表页（af_game_category_list_view）
        name	别名	类型
        af_content_type	分类	String	(网络游戏，单机游戏等)
        */
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_content_type", categoryName);
        trackEvent("af_game_category_list_view", eventValue);
    }

    @Override
    public void gameContent(String gameName, String discount, String icon, String deviceName, boolean hasPresent, boolean hasQuan) {
            /*
        af_content_view.游戏内容页（af_game_content_view）
        name	别名	类型	描述
        af_content_name	名称	String
        af_discount	折扣	String
        af_content_id	(name加品牌或系列）	String
        af_content_type	游戏分类区（手游/网游区都有一个分类）	String
        af_gift	礼包（有/无）	boolean
        af_coupon	代金券（有/无）	boolean
        */
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_content_name", gameName);
        eventValue.put("af_discount", discount);
        eventValue.put("af_content_id", icon);
        eventValue.put("af_content_type", deviceName);
        // These two are stored as Boolean values, while every other parameter in this class is a
        // String.
        eventValue.put("af_gift", hasPresent);
        eventValue.put("af_coupon", hasQuan);
        trackEvent("af_game_content_view", eventValue);
    }

    @Override
    public void quickEnter(String deviceName) {
            /*
            af_content_view.快速通道页（af_quickenter_content_view）
        name	别名	类型	描述
        af_content_type	游戏类型	String	(网页游戏/ 安卓游戏)
        */
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_content_type", deviceName);
        trackEvent("af_quickenter_content_view", eventValue);
    }

    @Override
    public void clickServiceName(String deviceName) {
            /*
        af_content_view.客服按钮（af_severicebutton_content_view）
        name	别名	类型	描述
        af_content_type	游戏类型	String
        */
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_content_type", deviceName);
        trackEvent("af_severicebutton_content_view", eventValue);
    }


    @Override
    public void everyDayQs() {
            /*
        af_content_view.每日签到问答（af_signin_content_view）
        */
        trackEvent("af_signin_content_view", null);
    }

    @Override
    public void signFailed() {
            /*
        af_.未完成每日签到（af_incompleted_signin）
        */
        trackEvent("af_incompleted_signin", null);
    }

    @Override
    public void signSuc(String times, String continueTime, String giftName, String giftMsg) {
            /*
        af_complete_registration.完成每日签到（af_completed_signin）
        name	别名	类型	描述
        af_quetion_number	签到题目	String
        af_date	日期	String
        af_reward_type	奖励类型	String	积分，经验等
        af_reward_amount	奖励数量	String
        */
        Map<String, Object> eventValue = new HashMap<>();
        // Each argument is sent unchanged under the listed key. For example, times goes to
        // af_quetion_number and continueTime goes to af_date.
        eventValue.put("af_quetion_number", times);
        eventValue.put("af_date", continueTime);
        eventValue.put("af_reward_type", giftName);
        eventValue.put("af_reward_amount", giftMsg);
        trackEvent("af_completed_signin", eventValue);
    }

    @Override
    public void signTask(int taskId, String taskName, String giftName, String giftMsg, String gameName) {
            /*
        af_.游戏任务完成（af_mission_completed_registration）
        name	别名	类型	描述
        af_mission_type	任务类型	String	('每日任务'/'游戏任务')
        af_mission_name	任务名称	String
        af_reward_type	奖励类型	String	（代金卷 乐币）
        af_reward_amount	奖励数量	String
        af_content_name	起源游戏名称	String
        */
        Map<String, Object> eventValue = new HashMap<>();
        // The mission type comes from taskId: -1 gives an empty string, 0 gives 每日任务, and any
        // other value gives 游戏任务.
        eventValue.put("af_mission_type", (taskId == -1 ? "" : (taskId == 0) ? "每日任务" : "游戏任务"));
        eventValue.put("af_mission_name", taskName);
        eventValue.put("af_reward_type", giftName);
        eventValue.put("af_reward_amount", giftMsg);
        eventValue.put("af_content_name", gameName);
        trackEvent("af_mission_completed_registration", eventValue);
    }

    @Override
    public void getCoupon(String type, String name, String price, String gameName) {
            /*
        af_.获取优惠券（af_voucher_claimed）
        name	别名	类型	描述
        af_voucher_type	所在页面	String
        af_voucher_name	代金卷名称	String
        af_voucher_price	代金卷价格	String
        af_voucher_id	游戏名称	String
        */
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_voucher_type", type);
        eventValue.put("af_voucher_name", name);
        eventValue.put("af_voucher_price", price);
        eventValue.put("af_voucher_id", gameName);
        trackEvent("af_voucher_claimed", eventValue);
    }

    @Override
    public void unPay(String price, String kind, String deviceName, String discount, String icon, String gamename) {
            /*
        af_.付费购买完成（af_purchase）
        name	别名	类型	描述
        af_pay 	付费购买	String
        af_price 	价格	String
        af_content_name	游戏名称	String
        af_discount	折扣	String
        af_content_id	游戏品牌或系列（同内容浏览）	String
        af_content_type	定义游戏类型区（同内容浏览）	String
        */
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_pay", price);
        eventValue.put("af_price", kind);
        eventValue.put("af_content_name", deviceName);
        eventValue.put("af_discount", discount);
        eventValue.put("af_content_id", icon);
        eventValue.put("af_content_type", gamename);
        trackEvent("af_purchase", eventValue);
    }

    @Override
    public void firstPay(String price, String kind, String deviceName, String discount, String icon, String gameName, String buyId) {
            /*
        af_complete_registration.第一次付费购买（first_purchase）
        name	别名	类型	描述
        af_pay 	付费购买	String
        af_price 	商品价格	String
        af_content_name	游戏名称	String
        af_discount	折扣	String
        af_content_id	品牌或系列（同内容浏览）	String
        af_content_type	定义游戏类型区（同内容浏览）	String
        af_order_id		String
        */
        Map<String, Object> eventValue = new HashMap<>();
        // This uses the same keys and argument order as unPay, plus af_order_id, under the
        // separate event name first_purchase.
        eventValue.put("af_pay", price);
        eventValue.put("af_price", kind);
        eventValue.put("af_content_name", deviceName);
        eventValue.put("af_discount", discount);
        eventValue.put("af_content_id", icon);
        eventValue.put("af_content_type", gameName);
        eventValue.put("af_order_id", buyId);
        trackEvent("first_purchase", eventValue);
    }

    @Override
    public void firstDownload(DownloadInfo downloadInfo) {
            /*
        af_complete_registration.第一次下载游戏（first_down）
        name	别名	类型	描述
        af_content_name	游戏名称	stirng
        */
        Map<String, Object> eventValue = new HashMap<>();
        // downloadInfo must not be null, because getAppName is called before anything is logged.
        // Only the app name is sent.
        eventValue.put("af_content_name", downloadInfo.getAppName());
        trackEvent("first_down", eventValue);
    }

    /**
     * Labels come from the codes. rewardId 2 gives 老用户 and any other value gives 新用户. code 1 gives
     * 代金券 and any other value gives 乐币.
     */
    @Override
    public void getNewUserReward(int rewardId, int code, String gameName) {
            /*
        af_.获取新用户专属大礼（completed_newuesr）
        name	别名	类型	描述
        af_uesr_type  	用户类型	String
        af_reward_type 	奖励类型	String	(代金卷，乐币)
        af_reward_price	价格	String
        */
        String userType = rewardId == 2 ? "老用户" : "新用户";
        String rewardType = code == 1 ? "代金券" : "乐币";
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_uesr_type", userType);
        eventValue.put("af_reward_type", rewardType);
        eventValue.put("af_reward_price", gameName);
        trackEvent("completed_newuesr", eventValue);
    }

    @Override
    public void clickNewUserReward() {
            /*
        af_.新用户专属大礼图片（newuesr_icon_view）
        */
        trackEvent("newuesr_icon_view", null);
    }

    @Override
    public void getGift(String gameName, String giftName) {
            /*
        af_.获取礼包（get_gift）
        name	别名	类型	描述
        af_content_name	游戏名	String	
        af_gift_name	礼包名称	String	
        */
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_content_name", gameName);
        eventValue.put("af_gift_name", giftName);
        trackEvent("get_gift", eventValue);
    }

    @Override
    public void userClick(String deviceName) {
            /*
        af_.个人中心快速通道页（af_personal_quickenter_content_view）
        name	别名	类型	描述
        af_content_type	游戏类型	String	安卓&网页
        */
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_content_type", deviceName);
        trackEvent("af_personal_quickenter_content_view", eventValue);
    }

}
