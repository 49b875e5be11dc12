/*
 * Starts the app's screens. Each method builds an Intent (or a Bundle, for callers that launch the
 * screen themselves), puts the extras the target reads under fixed string keys, and starts it
 * through OsUtil. A receiver finds an extra only under the same key string. Several entry points
 * first check AccountManager.isLogin and open PhoneLoginActivity instead when the user is not
 * logged in, either inline or through notLogin. Tracker events are sent only after that check
 * passes.
 */
package com.evledex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evledex.datas.AccountManager;
import com.evledex.tos.GameTO;
import com.evledex.tos.GameTaskTo;
import com.evledex.tos.InitTO;
import com.evledex.tos.RechargeTo;
import com.evledex.tos.SearchConfigTO;
import com.evledex.uis.activities.AboutUsActivity;
import com.evledex.uis.activities.AccountRegActivity;
import com.evledex.uis.activities.BindPhoneActivity;
import com.evledex.uis.activities.ChargeDetailActivity;
import com.evledex.uis.activities.ChargeListActivity;
import com.evledex.uis.activities.CommonQSActivity;
import com.evledex.uis.activities.CooperationActivity;
import com.evledex.uis.activities.DailyTaskActivity;
import com.evledex.uis.activities.DownloadManagerActivity;
import com.evledex.uis.activities.FeedbackActivity;
import com.evledex.uis.activities.FeedbackDetailActivity;
import com.evledex.uis.activities.FeedbackListActivity;
import com.evledex.uis.activities.GameDetailActivity;
import com.evledex.uis.activities.GameDetailForCooperationGame;
import com.evledex.uis.activities.GameListActivity;
import com.evledex.uis.activities.GiftListActivity;
import com.evledex.uis.activities.GuildActivity;
import com.evledex.uis.activities.IDCardActivity;
import com.evledex.uis.activities.KRechargeActivity;
import com.evledex.uis.activities.LoginActivity;
import com.evledex.uis.activities.MainActivity;
import com.evledex.uis.activities.ModifyPwdActivity;
import com.evledex.uis.activities.MoneyActivity;
import com.evledex.uis.activities.MsgCenterActivity;
import com.evledex.uis.activities.OpenServerTableActivity;
import com.evledex.uis.activities.PayWebActivity;
import com.evledex.uis.activities.PermissionSettingActivity;
import com.evledex.uis.activities.PhoneLoginActivity;
import com.evledex.uis.activities.QsActivity;
import com.evledex.uis.activities.RechargeDetailActivity;
import com.evledex.uis.activities.SearchActivity;
import com.evledex.uis.activities.SettingActivity;
import com.evledex.uis.activities.UserInfoActivity;
import com.evledex.uis.activities.WebActivity;
import com.evledex.uis.activities.WelfareRequestActivity;
import com.evledex.util.track.Tracker;

/**
 * 封装页面跳转
 */
public class IntentHelper {

    /**
     * Returns without starting anything while MainActivity.isActive is set.
     */
    public static void toMain(Context ctx) {
        if (MainActivity.isActive) {
            return;
        }
        OsUtil.startActivity(ctx, new Intent(ctx, MainActivity.class));
    }

    /**
     * The search config travels under the generic "data" key.
     */
    public static void toSearch(Context ctx, SearchConfigTO data) {
        Intent intent = new Intent(ctx, SearchActivity.class);
        intent.putExtra("data", data);
        OsUtil.startActivity(ctx, intent);
    }

    /**
     * One int carries either a category id or a tag id; the name and source type are sent
     * alongside it.
     */
    public static void toGameList(Context ctx, int categoryOrTagId,
                                  String categoryOrTagName, String gameSourceType) {
        Intent intent = new Intent(ctx, GameListActivity.class);
        intent.putExtra("category_or_tag_id", categoryOrTagId);
        intent.putExtra("category_or_tag_name", categoryOrTagName);
        intent.putExtra("game_source_type", gameSourceType);
        OsUtil.startActivity(ctx, intent);
    }

    /**
     * The "appId" key is also used by the cooperation-game and bundle variants below.
     */
    public static void toGameDetail(Context ctx, int appId) {
        Intent intent = new Intent(ctx, GameDetailActivity.class);
        intent.putExtra("appId", appId);
        OsUtil.startActivity(ctx, intent);
    }

    /**
     * Same "appId" extra, but it opens GameDetailForCooperationGame instead of GameDetailActivity.
     */
    public static void toGameDetailWithChannelId(Context ctx, int appId) {
        Intent intent = new Intent(ctx, GameDetailForCooperationGame.class);
        intent.putExtra("appId", appId);
        OsUtil.startActivity(ctx, intent);
    }

    /**
     * Adds "showFlag" to a normal game detail launch; the receiving screen decides what each flag
     * value means.
     */
    public static void toGameDetailShowGiftOrVoucherDialog(Context ctx, int appId, int showFlag) {
        Intent intent = new Intent(ctx, GameDetailActivity.class);
        intent.putExtra("appId", appId);
        intent.putExtra("showFlag", showFlag);
        OsUtil.startActivity(ctx, intent);
    }

    /**
     * Bundle form of toGameDetail; the caller does the navigation.
     */
    public static Bundle toGameDetailBundle(int appId) {
        Bundle bundle = new Bundle();
        bundle.putInt("appId", appId);
        return bundle;
    }

    /**
     * Login gate. A null game leaves the "data" extra out entirely rather than putting null.
     */
    public static void toRecharge(Context ctx, GameTO game) {
        if (!AccountManager.isLogin(ctx)) {
            toPhoneLogin(ctx);
            return;
        }

        Intent intent = new Intent(ctx, KRechargeActivity.class);
        if (game != null) {
            intent.putExtra("data", game);
        }
        OsUtil.startActivity(ctx, intent);
    }

    /**
     * "recharge_balance_money" is present only when showBalance is true, so otherwise the receiver
     * finds no such key; the recharged flag uses the key spelled "KEY_RECHARGEED".
     */
    public static void toRechargeDetail(Context ctx, GameTO data, int money,
                                        float ratio, boolean showBalance,
                                        String balanceMoney, boolean isRecharged) {
        Intent intent = new Intent(ctx, RechargeDetailActivity.class);
        intent.putExtra("recharge_game", data);
        intent.putExtra("recharge_money", money);
        intent.putExtra("recharge_ratio", ratio);
        intent.putExtra("KEY_RECHARGEED", isRecharged);
        if (showBalance)
            intent.putExtra("recharge_balance_money", balanceMoney);
        OsUtil.startActivity(ctx, intent);
    }

    public static void toDownloadManager(Context ctx) {
        OsUtil.startActivity(ctx, new Intent(ctx, DownloadManagerActivity.class));
    }

    public static void toLogin(Context ctx) {
        OsUtil.startActivity(ctx, new Intent(ctx, LoginActivity.class));
    }

    public static void toPhoneLogin(Context ctx) {
        OsUtil.startActivity(ctx, new Intent(ctx, PhoneLoginActivity.class));
    }

    /**
     * Overload that also passes an error message under "ERR_MSG" for the login screen.
     */
    public static void toPhoneLogin(Context ctx, String errMsg) {
        Intent intent = new Intent(ctx, PhoneLoginActivity.class);
        intent.putExtra("ERR_MSG", errMsg);
        OsUtil.startActivity(ctx, intent);
    }

    public static void toIdCardAuth(Context ctx, boolean skip, int errCode) {
        Intent intent = new Intent(ctx, IDCardActivity.class);
        intent.putExtra("EXT_SKIP", skip);
        intent.putExtra("EXT_ERR_CODE", errCode);
        OsUtil.startActivity(ctx, intent);
    }

    /**
     * The for-result variant fixes skip=false and errCode=0; the result comes back to the given
     * activity with requestCode.
     */
    public static void toIdCardAuthForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, IDCardActivity.class);
        intent.putExtra("EXT_SKIP", false);
        intent.putExtra("EXT_ERR_CODE", 0);
        OsUtil.startActivityForResult(activity, intent, requestCode);
    }

    public static void toSetting(Context ctx) {
        OsUtil.startActivity(ctx, new Intent(ctx, SettingActivity.class));
    }

    /**
     * Login gate, then the tab index goes under "EXT_TAB".
     */
    public static void toMyMoney(Context ctx, int tab) {
        if (notLogin(ctx)) return;

        Intent intent = new Intent(ctx, MoneyActivity.class);
        intent.putExtra("EXT_TAB", tab);
        OsUtil.startActivity(ctx, intent);
    }

    public static void toUserInfo(Context ctx) {
        if (notLogin(ctx)) return;
        OsUtil.startActivity(ctx, new Intent(ctx, UserInfoActivity.class));
    }

    /**
     * The click is tracked only after the login check, so taps by logged-out users are not
     * counted.
     */
    public static void toChargeList(Context ctx) {
        if (notLogin(ctx)) return;

        Tracker.userClick("充值记录");
        OsUtil.startActivity(ctx, new Intent(ctx, ChargeListActivity.class));
    }

    public static void toGift(Context ctx) {
        if (notLogin(ctx)) return;

        Tracker.userClick("礼包");
        OsUtil.startActivity(ctx, new Intent(ctx, GiftListActivity.class));
    }

    public static void toFeedback(Context ctx) {
        if (notLogin(ctx)) return;

        Tracker.userClick("帮助反馈");
        OsUtil.startActivity(ctx, new Intent(ctx, FeedbackActivity.class));
    }

    public static void toAboutUs(Context ctx) {
        OsUtil.startActivity(ctx, new Intent(ctx, AboutUsActivity.class));
    }

    public static void toChargeDetail(Context ctx, RechargeTo item) {
        Intent intent = new Intent(ctx, ChargeDetailActivity.class);
        intent.putExtra("EXT_ITEM", item);
        OsUtil.startActivity(ctx, intent);
    }

    /**
     * EXT_BIND_TYPE selects the BindPhoneActivity mode: 0 carries no number, 1 and 3 carry the
     * phone number, and 2 adds the phone code.
     */
    public static void toBindPhone(Context ctx, String unbindPhone) {
        Intent intent = new Intent(ctx, BindPhoneActivity.class);
        intent.putExtra("EXT_BIND_TYPE", 1);
        intent.putExtra("EXT_UNBIND_PHONE_NUM", unbindPhone);
        OsUtil.startActivity(ctx, intent);
    }

    /**
     * Type 2 sends both the phone number and its verification code.
     */
    public static void toBindPhone(Context ctx, String unbindPhone, String unbindPhoneCode) {
        Intent intent = new Intent(ctx, BindPhoneActivity.class);
        intent.putExtra("EXT_BIND_TYPE", 2);
        intent.putExtra("EXT_UNBIND_PHONE_NUM", unbindPhone);
        intent.putExtra("EXT_UNBIND_PHONE_CODE", unbindPhoneCode);
        OsUtil.startActivity(ctx, intent);
    }

    /**
     * Type 0 sends no phone extras.
     */
    public static void toBindPhone(Context ctx) {
        Intent intent = new Intent(ctx, BindPhoneActivity.class);
        intent.putExtra("EXT_BIND_TYPE", 0);
        OsUtil.startActivity(ctx, intent);
    }

    /**
     * Opens the same BindPhoneActivity with type 3 and the phone number, like type 1 but with a
     * different mode value.
     */
    public static void toVerifyPhoneCode(Context ctx, String unbindPhone) {
        Intent intent = new Intent(ctx, BindPhoneActivity.class);
        intent.putExtra("EXT_BIND_TYPE", 3);
        intent.putExtra("EXT_UNBIND_PHONE_NUM", unbindPhone);
        OsUtil.startActivity(ctx, intent);
    }

    /**
     * HttpUrlSpan calls this with an empty title.
     */
    public static void toWeb(Context ctx, String url, String title) {
        Intent intent = new Intent(ctx, WebActivity.class);
        intent.putExtra("EXT_URL", url);
        intent.putExtra("EXT_TITLE", title);
        OsUtil.startActivity(ctx, intent);
    }

    /**
     * Bundle form of toWeb with the same two keys.
     */
    public static Bundle toWebBundle(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("EXT_URL", url);
        bundle.putString("EXT_TITLE", title);
        return bundle;
    }

    /**
     * A null balanceAmount is replaced by "", so that extra is never null; the other values are
     * passed as given.
     */
    public static void toPayWeb(Context ctx, int appId, String amount,
                                String balanceAmount, int payWay,
                                String orderId, String orderMd5) {
        Intent intent = new Intent(ctx, PayWebActivity.class);
        intent.putExtra("KEY_APP_ID", appId);
        intent.putExtra("KEY_AMOUNT", amount);
        intent.putExtra("KEY_BALANCE_AMOUNT", balanceAmount == null ? "" : balanceAmount);
        intent.putExtra("KEY_PAY_WAY", payWay);
        intent.putExtra("KEY_ORDER_ID", orderId);
        intent.putExtra("KEY_ORDER_MD5", orderMd5);
        OsUtil.startActivity(ctx, intent);
    }

    /**
     * Returns true after the login screen has already been started, so callers only need to
     * return.
     */
    private static boolean notLogin(Context ctx) {
        if (!AccountManager.isLogin(ctx)) {
            toPhoneLogin(ctx);
            return true;
        }
        return false;
    }

    /**
     * The FAQ URL is read from the stored InitTO on every call, not from the intent.
     */
    public static void toFAQ(Context ctx) {
        String url = PreferUtil.get().getSimpleObject(InitTO.class).getFaqUrl();
        toWeb(ctx, url, "帮助与支持");
    }

    public static void modifyPwd(Context context, String phone, String code) {
        Intent intent = new Intent(context, ModifyPwdActivity.class);
        intent.putExtra("EX_PHONE", phone);
        intent.putExtra("EX_CODE", code);
        OsUtil.startActivity(context, intent);
    }

    /**
     * The long store id, tab name and resource info go under "missionStoreId", "title" and
     * "KEY_RES".
     */
    public static void taskList(Context context, long storeId, String tabName, GameTaskTo.ResInfo resInfo) {
        Intent intent = new Intent(context, DailyTaskActivity.class);
        intent.putExtra("missionStoreId", storeId);
        intent.putExtra("title", tabName);
        intent.putExtra("KEY_RES", resInfo);
        OsUtil.startActivity(context, intent);
    }

    /**
     * Inline login gate; the daily Q&A event is tracked only for logged-in users.
     */
    public static void toQs(Context ctx) {
        if (!AccountManager.isLogin(ctx)) {
            toPhoneLogin(ctx);
            return;
        }
        Tracker.everyDayQs();
        OsUtil.startActivity(ctx, new Intent(ctx, QsActivity.class));
    }

    public static void toOpenServerTable(Context ctx) {
        OsUtil.startActivity(ctx, new Intent(ctx, OpenServerTableActivity.class));
    }

    public static void toGuild(Context ctx) {
        OsUtil.startActivity(ctx, new Intent(ctx, GuildActivity.class));
    }

    /**
     * identityId is stored under "EXT_MID".
     */
    public static Bundle toGiftDetailBundle(String giftId, String identityId) {
        Bundle bundle = new Bundle();
        bundle.putString("EXT_GIFT_ID", giftId);
        bundle.putString("EXT_MID", identityId);
        return bundle;
    }

    public static void toCommonQs(Context ctx) {
        OsUtil.startActivity(ctx, new Intent(ctx, CommonQSActivity.class));
    }

    /**
     * Unlike the other gates, this one also shows a toast before redirecting to phone login.
     */
    public static void toWelfareRequest(Context ctx, GameTO gameTo) {
        if (!AccountManager.isLogin(ctx)) {
            UiUtil.toast("您还未登录，请先登录");
            toPhoneLogin(ctx);
            return;
        }

        Intent intent = new Intent(ctx, WelfareRequestActivity.class);
        intent.putExtra("WelfareRequestGameTo", gameTo);
        OsUtil.startActivity(ctx, intent);
    }

    /**
     * Inline gate equivalent to notLogin, followed by click tracking.
     */
    public static void toMsg(Context ctx) {
        if (!AccountManager.isLogin(ctx)) {
            toPhoneLogin(ctx);
            return;
        }

        Tracker.userClick("消息中心");
        OsUtil.startActivity(ctx, new Intent(ctx, MsgCenterActivity.class));
    }

    /**
     * Login gate with no tracking.
     */
    public static void toFeedbackList(Context ctx) {
        if (!AccountManager.isLogin(ctx)) {
            toPhoneLogin(ctx);
            return;
        }

        OsUtil.startActivity(ctx, new Intent(ctx, FeedbackListActivity.class));
    }

    /**
     * The feedback id is passed under "ID".
     */
    public static void toFeedbackDetail(Context ctx, int id) {
        Intent intent = new Intent(ctx, FeedbackDetailActivity.class);
        intent.putExtra("ID", id);
        OsUtil.startActivity(ctx, intent);
    }

    /**
     * No login gate, since this screen is for registering an account.
     */
    public static void toAccountReg(Context ctx) {
        OsUtil.startActivity(ctx, new Intent(ctx, AccountRegActivity.class));
    }

    public static void toCooperation(Context context) {
        OsUtil.startActivity(context, new Intent(context, CooperationActivity.class));
    }

    public static void toPermissionSetting(Context context) {
        OsUtil.startActivity(context, new Intent(context, PermissionSettingActivity.class));
    }
}
