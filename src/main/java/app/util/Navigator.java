/*
 * Gathers the app's screen openings in one place. Many alias methods lead to a few main ones,
 * which either pass the work to IntentHelper or build an Intent and start it through
 * AppUtil.startActivitySafely. Pages that need an account, such as charge records and daily
 * questions, first call toLoginIfNeeded and stop there when it has opened the login page. Login
 * state is read from AccountManager.loggedIn at the moment of each call.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.evledex.tos.CategoryTagTO;
import com.evledex.tos.GameTO;
import com.evledex.uis.activities.CategoryActivity;
import com.evledex.uis.activities.ChargeListActivity;
import com.evledex.uis.activities.MainActivity;
import com.evledex.uis.activities.QsActivity;
import com.evledex.util.IntentHelper;

import java.util.ArrayList;
import java.util.List;

import app.account.AccountManager;

/**
 * 封装页面跳转（新版；与 com.evledex.util.IntentHelper 相同的跳转交给它）
 */
public final class Navigator {

    private Navigator() {
    }

    // ---------------- 主页 ----------------

    public static void launchMain(Context ctx) {
        AppUtil.startActivitySafely(ctx, new Intent(ctx, MainActivity.class));
    }

    public static void toMainActivity(Context ctx) {
        launchMain(ctx);
    }

    // ---------------- 游戏详情 ----------------

    public static void openGameDetail(Context ctx, int appId) {
        IntentHelper.toGameDetail(ctx, appId);
    }

    /**
     * toGameDetail, toResDetail, openAppDetail(int) and both openGame overloads all end in
     * openGameDetail, so a change there affects every one of them.
     */
    public static void toGameDetail(Context ctx, int appId) {
        openGameDetail(ctx, appId);
    }

    public static void toResDetail(Context ctx, int appId) {
        openGameDetail(ctx, appId);
    }

    public static void openAppDetail(Context ctx, int appId) {
        openGameDetail(ctx, appId);
    }

    /**
     * 详情是网页地址时打开网页
     */
    public static void openAppDetail(Context ctx, String url, String title) {
        // This overload shares its name with the int one but opens a web page; the argument types
        // decide which one runs.
        openWebPage(ctx, url, title);
    }

    public static void openGame(Context ctx, int appId) {
        openGameDetail(ctx, appId);
    }

    public static void openGame(Context ctx, GameTO game) {
        // game must not be null; only its app id is passed on.
        openGameDetail(ctx, game.getAppId());
    }

    // ---------------- 登录 ----------------

    public static void toLogin(Context ctx) {
        // toLogin and openLogin open different pages: toLogin uses IntentHelper.toLogin, and
        // openLogin opens the phone login page, which toLoginIfNeeded and switchAccount also use.
        IntentHelper.toLogin(ctx);
    }

    public static void openLogin(Context ctx) {
        IntentHelper.toPhoneLogin(ctx);
    }

    /**
     * 未登录时跳转登录页并返回 true，已登录返回 false
     */
    public static boolean toLoginIfNeeded(Context ctx) {
        // Example: with loggedIn false, toChargeRecord calls this, the phone login page opens,
        // true is returned, and the record page is not started.
        if (!AccountManager.loggedIn) {
            openLogin(ctx);
            return true;
        }
        return false;
    }

    /**
     * 切换账号：退出当前账号后进入登录页
     */
    public static void switchAccount(Activity activity) {
        // Logging out comes first, so the login page opens with no account signed in.
        AccountManager.logout();
        openLogin(activity);
    }

    // ---------------- 网页 ----------------

    public static void openWebPage(Context ctx, String url, String title) {
        // openUrl, toWebPage, openWeb, openWebView, openWebUrl and openAgreement all lead here.
        IntentHelper.toWeb(ctx, url, title);
    }

    public static void openUrl(Context ctx, String url, String title) {
        openWebPage(ctx, url, title);
    }

    public static void toWebPage(Context ctx, String url, String title) {
        openWebPage(ctx, url, title);
    }

    public static void openWeb(Context ctx, String url, String title) {
        openWebPage(ctx, url, title);
    }

    public static void openWebView(Context ctx, String url, String title) {
        openWebPage(ctx, url, title);
    }

    public static void openWebUrl(Context ctx, String url, String title) {
        openWebPage(ctx, url, title);
    }

    /**
     * 用户协议
     */
    public static void openAgreement(Context ctx) {
        // Uses the address stored under key_agreement_url, or the built-in address when none has
        // been stored.
        openWebPage(ctx, PreferenceUtil.getInstance().getString("key_agreement_url",
                "https://app.example/about/userAgmt"), "用户协议");
    }

    // ---------------- 充值 ----------------

    public static void toRecharge(Context ctx, GameTO game) {
        // openRecharge and openCharge both lead here.
        IntentHelper.toRecharge(ctx, game);
    }

    public static void openRecharge(Context ctx, GameTO game) {
        toRecharge(ctx, game);
    }

    public static void openCharge(Context ctx, GameTO game) {
        toRecharge(ctx, game);
    }

    public static void openRechargePage(Context ctx, GameTO game, int money, float ratio,
                                        boolean showBalance, String balanceMoney, boolean isRecharged) {
        // openPayConfirm passes all its arguments unchanged through this method.
        IntentHelper.toRechargeDetail(ctx, game, money, ratio, showBalance, balanceMoney, isRecharged);
    }

    public static void openPayConfirm(Context ctx, GameTO game, int money, float ratio,
                                      boolean showBalance, String balanceMoney, boolean isRecharged) {
        openRechargePage(ctx, game, money, ratio, showBalance, balanceMoney, isRecharged);
    }

    public static void toChargeRecord(Context ctx) {
        // When the user is not logged in, only the login page is opened.
        if (toLoginIfNeeded(ctx)) {
            return;
        }
        AppUtil.startActivitySafely(ctx, new Intent(ctx, ChargeListActivity.class));
    }

    public static void openRechargeRecord(Context ctx) {
        toChargeRecord(ctx);
    }

    /**
     * 我的钱包，tab 为初始页
     */
    public static void toUserAccount(Context ctx, int tab) {
        IntentHelper.toMyMoney(ctx, tab);
    }

    // ---------------- 福利 ----------------

    public static void openWelfareRequest(Context ctx, GameTO game) {
        IntentHelper.toWelfareRequest(ctx, game);
    }

    /**
     * 申请折扣
     */
    public static void toGameDiscount(Context ctx, GameTO game) {
        // A discount request opens the same welfare request page as openWelfareRequest.
        openWelfareRequest(ctx, game);
    }

    /**
     * 每日问答
     */
    public static void openDailyQuestion(Context ctx) {
        if (toLoginIfNeeded(ctx)) {
            return;
        }
        AppUtil.startActivitySafely(ctx, new Intent(ctx, QsActivity.class));
    }

    /**
     * openQuickStart opens the same login-gated daily question page.
     */
    public static void openQuickStart(Context ctx) {
        openDailyQuestion(ctx);
    }

    // ---------------- 分类 ----------------

    public static void openCategory(Context ctx, String title, List<CategoryTagTO> tags, int selectId) {
        Intent intent = new Intent(ctx, CategoryActivity.class);
        intent.putExtra("category_title", title);
        // The tags are copied into an ArrayList because putParcelableArrayListExtra takes one; a
        // null list is passed as null.
        intent.putParcelableArrayListExtra("category_list_data",
                tags == null ? null : new ArrayList<>(tags));
        intent.putExtra("category_select_id", selectId);
        AppUtil.startActivitySafely(ctx, intent);
    }

    public static void toCategoryTagPages(Context ctx, String title, List<CategoryTagTO> tags, int selectId) {
        openCategory(ctx, title, tags, selectId);
    }

    // ---------------- 手机号、实名 ----------------

    public static void toBindPhone(Context ctx) {
        IntentHelper.toBindPhone(ctx);
    }

    public static void openBindPhone(Context ctx) {
        toBindPhone(ctx);
    }

    public static void toRealNameAuth(Context ctx, int errCode, boolean skip) {
        // The two flags swap places here: this method takes (errCode, skip), but
        // IntentHelper.toIdCardAuth receives (skip, errCode).
        IntentHelper.toIdCardAuth(ctx, skip, errCode);
    }

    public static void openRealName(Context ctx, int errCode, boolean skip) {
        toRealNameAuth(ctx, errCode, skip);
    }

    public static void openRealNameAuth(Context ctx, int errCode, boolean skip) {
        toRealNameAuth(ctx, errCode, skip);
    }

    /**
     * openPhoneVerify leads to the same IntentHelper.toIdCardAuth page as openRealName and
     * openRealNameAuth.
     */
    public static void openPhoneVerify(Context ctx, int errCode, boolean skip) {
        toRealNameAuth(ctx, errCode, skip);
    }

    // ---------------- 客服 ----------------

    /**
     * 客服：网址用网页打开，否则当作 QQ 号打开 QQ 会话
     */
    public static void openService(Context ctx, String account, String title) {
        // A null or empty account does nothing.
        if (TextUtils.isEmpty(account)) {
            return;
        }
        // Any value starting with "http", "https" included, is opened as a web page.
        if (account.startsWith("http")) {
            openWebPage(ctx, account, title);
            return;
        }
        try {
            // Any other value is used as the uin of a QQ chat link; if building or starting the
            // intent throws, a toast asks the user to install QQ.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + account));
            AppUtil.startActivitySafely(ctx, intent);
        } catch (Exception e) {
            Toast.makeText(ctx, "请先安装QQ", Toast.LENGTH_SHORT).show();
        }
    }

    public static void callPhone(Context ctx, String phone, String title) {
        try {
            // ACTION_DIAL only fills the number into the dialer and does not place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            AppUtil.startActivitySafely(ctx, intent);
        } catch (Exception e) {
            // If that fails, the number is shown in a long toast after title.
            Toast.makeText(ctx, title + "：" + phone, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 充值记录（游戏余额页头部的链接）
     */
    public static void toServiceCenter(Context ctx) {
        toChargeRecord(ctx);
    }
}
