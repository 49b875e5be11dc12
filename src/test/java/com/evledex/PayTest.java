package com.evledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.boot.ViewIds;
import app.dialog.AmountLimitDialog;
import app.dialog.PayCheckDialog;
import app.dialog.QsDialog;
import app.util.Navigator;
import app.util.UiUtils;

import com.dorrevik.syg.R;
import com.evledex.tos.GameBalanceTo;
import com.evledex.tos.RechargeTo;
import com.evledex.uis.activities.ChargeDetailActivity;
import com.evledex.uis.activities.ChargeListActivity;
import com.evledex.uis.activities.KRechargeActivity;
import com.evledex.uis.activities.MoneyActivity;
import com.evledex.uis.activities.PayWebActivity;
import com.evledex.uis.activities.RechargeDetailActivity;
import com.evledex.uis.fragment.GameBalanceFragment;
import com.evledex.uis.fragment.GameCoinFragment;
import com.evledex.uis.fragment.RechargeFragment;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import pay.helper.PayWebBridge;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs P1 (recharge), P2 (web checkout), P3 (wallet), P4 (recharge records) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /** Before SygApp first loads the classes that fix their base URL. */
    @BeforeClass
    public static void startServer() {
        StandIns.server();
    }

    /** P1 + P2: a logged-in user picks a game and an amount; the order appears on the stand-in, unpaid; WeChat's client pay
     * reaches its observer; a failed pay on the cashier reaches the app through its bridge and closes the screens. */
    @Test
    public void rechargeCreatesUnpaidOrder() throws Exception {
        StandIns.start();
        ShopSupport.loginAsTester();
        RechargeDetailActivity detail = confirmRecharge(0, "星海");
        assertNotNull("no order from the stand-in", detail.orderInfo);
        String orderId = detail.orderInfo.getOrderId();
        // The screen's texts are also the failure message, so a missing order id shows what the
        // screen did show.
        assertTrue(ShopSupport.texts(detail).toString(), ShopSupport.texts(detail).toString().contains(orderId));

        List<Throwable> errors = new ArrayList<>();
        // Errors that no observer takes go to this list instead of RxJava's default handler; an
        // empty list afterwards shows the WeChat client pay ended in its observer.
        RxJavaPlugins.setErrorHandler(errors::add);
        detail.onItemClick(detail.rchargeTypeAdapter, null, 2); // 57, WeChat's client
        detail.findViewById(R.id.tv_recharge_right_now).performClick();
        ShopSupport.idle(500);
        // Restores RxJava's default handler so later tests do not inherit this one.
        RxJavaPlugins.reset();
        assertTrue(errors.toString(), errors.isEmpty());
        // Position 0 is the pay type whose button opens the web checkout, as the next assertions
        // check.
        detail.onItemClick(detail.rchargeTypeAdapter, null, 0);
        detail.findViewById(R.id.tv_recharge_right_now).performClick();
        Intent pay = ShopSupport.nextStarted();
        assertNotNull("the pay button opened nothing", pay);
        assertEquals(PayWebActivity.class.getName(), pay.getComponent().getClassName());
        PayWebActivity web = Robolectric.buildActivity(PayWebActivity.class, pay).setup().get();
        ShopSupport.idle(500);
        String page = fetch(shadowOf(web.webView).getLastLoadedUrl());
        assertTrue(page, page.contains(orderId));
        assertTrue(page, page.contains("待支付"));
        // The page talks to the app through the object registered under the name AndroidClient.
        PayWebBridge bridge = (PayWebBridge) shadowOf(web.webView).getJavascriptInterface("AndroidClient");
        // Announces the order page as started so the bridge treats calls as coming from the app's
        // own host; the gateway case below shows the bridge ignores other hosts.
        web.webClient.onPageStarted(web.webView, shadowOf(web.webView).getLastLoadedUrl(), null);
        // The page's customer-service call comes on the WebView's own thread; the dialog shows on the UI thread.
        Thread pageThread = new Thread(bridge::showCustomerService);
        pageThread.start();
        // Joining before idling makes sure whatever the bridge posted to the main looper is queued
        // before the looper runs.
        pageThread.join();
        ShopSupport.idle(200);
        assertTrue(ShadowDialog.getLatestDialog() instanceof QsDialog && ShadowDialog.getLatestDialog().isShowing());
        web.webClient.shouldOverrideUrlLoading(web.webView, "wxNowPayclient.do"); // no WeChat client here: the pay fails
        // After the failed client pay, the WebView's last URL is the result page, which must name
        // the order and the failure.
        String result = fetch(shadowOf(web.webView).getLastLoadedUrl());
        assertTrue(result, result.contains(orderId) && result.contains("rechargeFailed"));
        // A page on another host (a pay gateway) gets no answer from the bridge.
        web.webClient.onPageStarted(web.webView, "https://gateway.example/cashier", null);
        // Ignored while the gateway page is the current one, so the screen stays open.
        bridge.rechargeOk();
        assertFalse(web.isFinishing());
        // Back on the app's own page, the bridge answers again and a failed recharge closes both
        // the checkout and the order screen.
        web.webClient.onPageStarted(web.webView, shadowOf(web.webView).getLastLoadedUrl(), null);
        bridge.rechargeFailed();
        assertTrue(web.isFinishing() && detail.isFinishing());
    }

    /** P1: an amount past the first-charge limit shows the limit dialog instead of the order. */
    @Test
    public void amountPastLimitShowsLimitDialog() throws Exception {
        StandIns.start();
        ShopSupport.loginAsTester();
        RechargeFragment recharge = pickGame("星海");
        recharge.onItemClick(recharge.moneyAdapter, null, 1); // 500, the game's limit is 100
        recharge.requireView().findViewById(R.id.tv_recharge).performClick();
        ShopSupport.idle(200);
        // The limit check answers with a dialog instead of starting an activity, so the latest
        // dialog is what the click produced.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(shown), shown instanceof AmountLimitDialog);
        assertTrue(shown.isShowing());
    }

    /** P4: the records list the order just made, paid (by the test's call; another game than the limit's), and open its detail with its amounts. */
    @Test
    public void recordsListOrderAndOpenDetail() throws Exception {
        StandIns.start();
        ShopSupport.loginAsTester();
        // A different game from the limit test, so the first-charge limit does not get in the way
        // of this order.
        RechargeDetailActivity order = placeOrder("三国");
        String orderId = order.orderInfo.getOrderId();
        // The test hook returns true only when it found the order and marked it paid.
        assertTrue(StandIns.start().markPaid(orderId));
        Navigator.toChargeRecord(RuntimeEnvironment.getApplication());
        Intent list = ShopSupport.nextStarted();
        assertEquals(ChargeListActivity.class.getName(), list.getComponent().getClassName());
        ChargeListActivity records = Robolectric.buildActivity(ChargeListActivity.class, list).setup().get();
        ShopSupport.idle(1000);
        // The new order must be the first entry of the records list.
        RechargeTo first = records.dataList.get(0);
        assertEquals(orderId, first.getId());
        assertTrue(ShopSupport.texts(records).toString(), ShopSupport.texts(records).contains("支付成功"));
        // Calls the adapter's own listener with position 0, as a tap on the first row would.
        records.adapter.getOnItemClickListener().onItemClick(records.adapter, null, 0);
        Intent open = ShopSupport.nextStarted();
        assertEquals(ChargeDetailActivity.class.getName(), open.getComponent().getClassName());
        ChargeDetailActivity detail = Robolectric.buildActivity(ChargeDetailActivity.class, open).setup().get();
        assertTrue(ShopSupport.texts(detail).contains(orderId));
        // No coins were used on this order, so the coin deduction reads zero and the paid amount
        // equals the order page's amount.
        assertEquals("¥0.00", ((android.widget.TextView) detail.findViewById(R.id.acd_tv_coin_cut)).getText().toString());
        assertEquals("¥" + order.payAmount, ((android.widget.TextView) detail.findViewById(R.id.acd_tv_pay)).getText().toString());
        // The discount text is produced by the app's own formatter from 0.7, so the test does not
        // hard-code its wording.
        assertTrue(ShopSupport.texts(detail).toString(), ShopSupport.texts(detail).containsAll(List.of("微信支付", UiUtils.formatDiscount(0.7f))));
    }

    /** P3: once the stand-in marks an order paid (test hook), the wallet shows the game balance. */
    @Test
    public void walletShowsBalanceFromStandIn() throws Exception {
        StandIns.start();
        ShopSupport.loginAsTester();
        assertTrue(StandIns.start().markPaid(placeOrder("星海").orderInfo.getOrderId()));
        Navigator.toUserAccount(RuntimeEnvironment.getApplication(), 0);
        Intent wallet = ShopSupport.nextStarted();
        assertEquals(MoneyActivity.class.getName(), wallet.getComponent().getClassName());
        MoneyActivity money = Robolectric.buildActivity(MoneyActivity.class, wallet).setup().get();
        ShopSupport.idle(1500);
        GameBalanceFragment balance = null;
        GameCoinFragment coin = null;
        // The wallet hosts both fragments in its fragment manager; each is found by type.
        for (Fragment f : money.getSupportFragmentManager().getFragments()) {
            if (f instanceof GameBalanceFragment) {
                balance = (GameBalanceFragment) f;
            } else if (f instanceof GameCoinFragment) {
                coin = (GameCoinFragment) f;
            }
        }
        assertNotNull(balance);
        GameBalanceTo game = balance.data.get(0);
        assertEquals("星海远征", game.getGameName());
        assertTrue(ShopSupport.texts(money).contains("星海远征"));
        // The recharge adds a game balance, not a coin movement, so the coin list stays empty.
        assertTrue("a game recharge is no coin movement: " + coin.data.size(), coin.data.isEmpty());
        money.findViewById(R.id.hgb_tv_charge_list).performClick();
        assertEquals(ChargeListActivity.class.getName(), ShopSupport.nextStarted().getComponent().getClassName());
    }

    /** Recharge and web checkout as a user does; returns the order page. */
    private static RechargeDetailActivity placeOrder(String game) throws Exception {
        // Amount position 0 stays within the game's first-charge limit, so the confirm dialog
        // appears instead of the limit dialog.
        RechargeDetailActivity detail = confirmRecharge(0, game);
        detail.findViewById(R.id.tv_recharge_right_now).performClick();
        PayWebActivity web = Robolectric.buildActivity(PayWebActivity.class, ShopSupport.nextStarted()).setup().get();
        ShopSupport.idle(300);
        // Requests the checkout page as the WebView would have loaded it; its body is not needed
        // here.
        fetch(shadowOf(web.webView).getLastLoadedUrl());
        return detail;
    }

    /** The recharge screen (as the index opens it), the game chosen from its search, then the amount and the confirm dialog. */
    private static RechargeDetailActivity confirmRecharge(int amountPosition, String game) throws Exception {
        RechargeFragment recharge = pickGame(game);
        recharge.onItemClick(recharge.moneyAdapter, null, amountPosition);
        recharge.requireView().findViewById(R.id.tv_recharge).performClick();
        ShopSupport.idle(200);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(confirm), confirm instanceof PayCheckDialog);
        // The confirm dialog's pay button starts the order page.
        confirm.findViewById(R.id.dpc_tv_pay).performClick();
        Intent next = ShopSupport.nextStarted();
        assertNotNull("the confirm opened nothing", next);
        assertEquals(RechargeDetailActivity.class.getName(), next.getComponent().getClassName());
        RechargeDetailActivity detail = Robolectric.buildActivity(RechargeDetailActivity.class, next).setup().get();
        ShopSupport.idle(1000);
        // The amount confirmed in the dialog must carry over to the order page unchanged.
        assertEquals(((PayCheckDialog) confirm).money, detail.payAmount);
        return detail;
    }

    private static RechargeFragment pickGame(String game) throws Exception {
        // Opened with no game, as the index opens it, so the game has to be chosen through the
        // search.
        Navigator.toRecharge(RuntimeEnvironment.getApplication(), null);
        Intent start = ShopSupport.nextStarted();
        assertEquals(KRechargeActivity.class.getName(), start.getComponent().getClassName());
        KRechargeActivity activity = Robolectric.buildActivity(KRechargeActivity.class, start).setup().get();
        ShopSupport.idle(300);
        ((EditText) activity.findViewById(ViewIds.ed_recharge_search)).setText(game);
        activity.findViewById(ViewIds.img_search_game).performClick();
        ShopSupport.idle(1500);
        // The search answer must list at least one game; the first match is the one recharged.
        assertTrue("no game found", activity.dataList.size() > 0);
        activity.loadGame(activity.dataList.get(0));
        ShopSupport.idle(1500);
        assertNotNull(activity.getGame());
        return activity.rechargeFragment;
    }

    /** What the checkout WebView gets for its URL (Robolectric's WebView loads nothing itself). */
    private static String fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // getInputStream throws for status 400 and above, so error pages are read from the error
        // stream and returned as text instead of failing the fetch.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            // Decoded as UTF-8 so the Chinese status words on the page compare correctly.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
