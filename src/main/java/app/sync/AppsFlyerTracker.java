/*
 * Maps tracker callbacks to AppsFlyer in-app events. The constructor initializes and starts the
 * AppsFlyer SDK for the application. Each overridden callback fills a fresh map with af_-prefixed
 * keys and passes it, with a fixed event name, to logEvent2, which logs through the shared SDK
 * instance using the context from SygApp.instance. Callbacks it does not override fall back to
 * NoOpEventTracker's empty bodies, so activate, launch and onQuitRecharge send nothing.
 */
package app.sync;

import android.app.Application;

import com.appsflyer.AppsFlyerLib;
import com.evledex.SygApp;
import com.evledex.download.DownloadInfo;

import java.util.HashMap;

public final class AppsFlyerTracker extends NoOpEventTracker {

    /**
     * init comes before start: it receives the key string and the listener that logs attribution
     * results, and start then begins tracking for this application.
     */
    public AppsFlyerTracker(Application application) {
        final AppsFlyerListener
                conversionListener = new AppsFlyerListener();
        AppsFlyerLib.getInstance().init(
                "YOUR_APPSFLYER_DEV_KEY", conversionListener,
                application.getApplicationContext());
        AppsFlyerLib.getInstance().start(application);
    }

    /**
     * Static, so it can be called without a tracker instance; it depends on SygApp.instance being
     * set, and a null values map is passed on as-is.
     */
    public static void logEvent2(String event, HashMap values) {
        AppsFlyerLib.getInstance().logEvent(SygApp.instance.getApplicationContext(), event, values);
    }

    @Override
    public final void signInCompleted(String questionNumber, String rewardAmount) {
        HashMap<String, Object> eventValues = new HashMap<>();
        eventValues.put("af_quetion_number", questionNumber);
        // The date parameter is always an empty string, and the reward type is the fixed coin
        // label 乐币.
        eventValues.put("af_date", "");
        eventValues.put("af_reward_type", "乐币");
        eventValues.put("af_reward_amount", rewardAmount);
        logEvent2("af_completed_signin", eventValues);
    }

    @Override
    public final void missionCompleted(int category, String name, String rewardType, String rewardAmount, String reward) {
        String missionType;
        // Category -1 gives an empty mission type, 0 the daily-task label 每日任务, and 1 or any other
        // value the game-task label 游戏任务; for example category 5 reports 游戏任务.
        switch (category) {
            case -1:
                missionType = "";
                break;
            case 0:
                missionType = "每日任务";
                break;
            case 1:
                missionType = "游戏任务";
                break;
            default:
                missionType = "游戏任务";
                break;
        }
        HashMap<String, Object> eventValues = new HashMap<>();
        eventValues.put("af_mission_type", missionType);
        eventValues.put("af_mission_name", name);
        eventValues.put("af_reward_type", rewardType);
        eventValues.put("af_reward_amount", rewardAmount);
        // The reward argument goes under af_content_name, while rewardType and rewardAmount keep
        // their own keys.
        eventValues.put("af_content_name", reward);
        logEvent2("af_mission_completed_registration", eventValues);
    }

    @Override
    public final void voucherClaimed(String voucherType, String voucherName, String voucherPrice, String voucherNumber) {
        HashMap<String, Object> eventValues = new HashMap<>();
        eventValues.put("af_voucher_type", voucherType);
        eventValues.put("af_voucher_name", voucherName);
        eventValues.put("af_voucher_price", voucherPrice);
        eventValues.put("af_voucher_id", voucherNumber);
        logEvent2("af_voucher_claimed", eventValues);
    }

    @Override
    public final void categoryListViewed(String gameCategoriesTitle) {
        HashMap<String, Object> eventValues = new HashMap<>();
        eventValues.put("af_content_type", gameCategoriesTitle);
        logEvent2("af_game_category_list_view", eventValues);
    }

    @Override
    public final void contentViewed(String gameName, String discount, String gameId, String gameType, boolean gift, boolean coupon) {
        HashMap<String, Object> eventValues = new HashMap<>();
        eventValues.put("af_content_name", gameName);
        eventValues.put("af_discount", discount);
        eventValues.put("af_content_id", gameId);
        eventValues.put("af_content_type", gameType);
        // gift and coupon are stored as Boolean objects, whereas LocalEventTracker sends them as
        // the text "true" or "false".
        eventValues.put("af_gift", gift);
        eventValues.put("af_coupon", coupon);
        logEvent2("af_game_content_view", eventValues);
    }

    @Override
    public final void registrationCompleted(String registrationMethod) {
        HashMap<String, Object> eventValues = new HashMap<>();
        eventValues.put("af_registration_method", registrationMethod);
        // The same string serves as both the parameter key and the event name.
        logEvent2("af_registration_method", eventValues);
    }

    @Override
    public final void searchPerformed(String searchString, String choiceName, String choiceId) {
        HashMap<String, Object> eventValues = new HashMap<>();
        eventValues.put("af_search_string", searchString);
        eventValues.put("af_content_choice_name", choiceName);
        eventValues.put("af_content_choice_id", choiceId);
        logEvent2("af_search", eventValues);
    }

    @Override
    public final void firstDownload(DownloadInfo downloadInfo) {
        HashMap<String, Object> eventValues = new HashMap<>();
        eventValues.put("af_content_name", downloadInfo.getAppName());
        // Only the app name is sent, and downloadInfo must be non-null or this call throws.
        logEvent2("first_down", eventValues);
    }

    @Override
    public final void login(String loginMethod) {
        // The loginMethod argument is not used, so the event carries no parameters.
        logEvent2("af_login", null);
    }

    @Override
    public final void firstPurchase(String pay, String price,
            String contentName, String discount, String contentId,
            String contentType, String orderId) {
        HashMap<String, Object> eventValues = new HashMap<>();
        eventValues.put("af_pay", pay);
        eventValues.put("af_price", price);
        eventValues.put("af_content_name", contentName);
        eventValues.put("af_discount", discount);
        eventValues.put("af_content_id", contentId);
        eventValues.put("af_content_type", contentType);
        eventValues.put("af_order_id", orderId);
        logEvent2("first_purchase", eventValues);
    }

    @Override
    public final void serviceButtonViewed(String contentType) {
        HashMap<String, Object> eventValues = new HashMap<>();
        eventValues.put("af_content_type", contentType);
        logEvent2("af_severicebutton_content_view", eventValues);
    }

    @Override
    public final void purchaseCompleted(int platform, String amount, String orderId) {
        // Only the amount and the order id are sent; platform is not included.
        HashMap<String, Object> eventValues = new HashMap<>();
        eventValues.put("af_revenue", amount);
        eventValues.put("af_order_id", orderId);
        logEvent2(" completed_purchase", eventValues);
    }

    @Override
    public final void purchased(String pay, String price, String contentName,
            String discount, String contentId, String contentType) {
        HashMap<String, Object> eventValues = new HashMap<>();
        eventValues.put("af_pay", pay);
        eventValues.put("af_price", price);
        eventValues.put("af_content_name", contentName);
        eventValues.put("af_discount", discount);
        eventValues.put("af_content_id", contentId);
        eventValues.put("af_content_type", contentType);
        logEvent2("af_purchase", eventValues);
    }

    @Override
    public final void signInContentViewed() {
        // Events without parameters pass null instead of an empty map.
        logEvent2("af_signin_content_view", null);
    }

    @Override
    public final void giftReceived(String contentName, String giftName) {
        HashMap<String, Object> eventValues = new HashMap<>();
        eventValues.put("af_content_name", contentName);
        eventValues.put("af_gift_name", giftName);
        logEvent2("get_gift", eventValues);
    }

    @Override
    public final void newUserCompleted(int userType, int rewardType, String rewardAmount) {
        // userType 2 maps to the returning-user label 老用户 and any other value to 新用户. rewardType 1
        // maps to the voucher label 代金券 and anything else to 乐币. For example, (2, 0, "5") sends
        // 老用户, 乐币 and 5.
        String afUserType = userType == 2 ? "老用户" : "新用户";
        String afRewardType = rewardType == 1 ? "代金券" : "乐币";
        HashMap<String, Object> eventValues = new HashMap<>();
        eventValues.put("af_uesr_type", afUserType);
        eventValues.put("af_reward_type", afRewardType);
        // The amount goes under af_reward_price, not af_reward_amount as in the sign-in and
        // mission events.
        eventValues.put("af_reward_price", rewardAmount);
        logEvent2("completed_newuesr", eventValues);
    }

    @Override
    public final void personalQuickEnterViewed(String contentType) {
        HashMap<String, Object> eventValues = new HashMap<>();
        eventValues.put("af_content_type", contentType);
        logEvent2("af_personal_quickenter_content_view", eventValues);
    }

    @Override
    public final void incompleteSignIn() {
        logEvent2("af_incompleted_signin", null);
    }

    @Override
    public final void quickEnterViewed(String contentType) {
        HashMap<String, Object> eventValues = new HashMap<>();
        eventValues.put("af_content_type", contentType);
        logEvent2("af_quickenter_content_view", eventValues);
    }

    @Override
    public final void newUserIconViewed() {
        logEvent2("newuesr_icon_view", null);
    }
}
