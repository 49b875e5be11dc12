package com.evledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountManager;
import app.dialog.CouponDialog;
import app.net.ApiClient;

import com.dorrevik.syg.R;
import com.evledex.tos.GameCouponTO;
import com.evledex.tos.PageTO;
import com.evledex.tos.ResponseTO;
import com.evledex.accountshare.UserTO;
import com.evledex.tos.OrderInfoTO;
import com.evledex.uis.activities.GameNoticeListActivity;
import com.evledex.uis.activities.KRechargeActivity;
import com.evledex.uis.activities.WelfareRequestActivity;
import com.evledex.uis.fragment.GameDescFragment;
import com.evledex.uis.fragment.GameTaskFragment;
import com.evledex.uis.fragment.VipPriceTableFragment;

import com.evledex.uis.activities.GameDetailActivity;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Game detail jobs (G1, G4, G5, G6): the detail page opened as Navigator.openGameDetail opens it. */
@RunWith(RobolectricTestRunner.class)
public class GameDetailTest {

    @BeforeClass
    public static void server() {
        StandIns.server();
    }


    static GameDetailActivity openDetail(int appId) throws Exception {
        StandIns.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class);
        intent.putExtra("appId", appId);
        GameDetailActivity activity = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    static void settle() throws Exception {
        settle(20);
    }

    static void settle(int rounds) throws Exception {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Signs a stand-in account in and makes it the app's user, as a login answer would. */
    static void signIn(String username, long mid) {
        String token = StandIns.start().signIn(username);
        UserTO user = new UserTO();
        user.setMid(mid);
        user.setToken(token);
        AccountManager.login(user, username);
    }

    static void clickRow(RecyclerView list, int position, int childId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        holder.itemView.findViewById(childId).performClick();
    }

    static <T> T fragment(GameDetailActivity activity, Class<T> type) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * G1: the detail page shows the game of the stand-in's data, with its three tabs: the video and screenshots,
     * the notice and all notices (valid and expired), the welfare list and the VIP price table; a released game
     * has no reservation part. The tab area scrolls: the picture strip keeps its items' height, the VIP table
     * shows every row.
     */
    @Test
    public void detailShowsGame() throws Exception {
        GameDetailActivity activity = openDetail(1);
        assertEquals("星海远征", ((TextView) activity.findViewById(R.id.tv_game_name)).getText().toString());
        assertEquals(3, activity.tabLayout.getTabCount());
        assertEquals(View.GONE, activity.findViewById(R.id.lgds_ll_root).getVisibility());
        GameDescFragment desc = fragment(activity, GameDescFragment.class);
        assertEquals(3, desc.mediaList.size());
        // the screenshots loaded through GlideHelper's AppRequestManager (a failed load leaves the strip vertical)
        assertFalse(desc.picAdapter.isVertical);
        assertTrue("the picture strip has no height", desc.recyclerView.getHeight() > 0);
        desc.onItemClick(desc.picAdapter, null, 1); // tapping a screenshot previews it at the screen's width
        settle(5);
        assertEquals(desc.previewDialog.requireView().getWidth(), desc.previewDialog.requireView().findViewById(R.id.img_content).getWidth());
        assertEquals("2.3版本更新公告", ((TextView) activity.findViewById(R.id.tv_game_notice)).getText().toString());
        activity.findViewById(R.id.tv_game_all_notice).performClick();
        Intent all = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GameNoticeListActivity notices = Robolectric.buildActivity(GameNoticeListActivity.class, all).setup().get();
        settle(5);
        List<String> texts = ShopSupport.texts(notices);
        assertTrue(texts.toString(), texts.contains("2.3版本更新公告") && texts.contains("开服活动公告"));
        activity.findViewById(R.id.layout_welfare).performClick();
        assertTrue(String.valueOf(ShadowDialog.getLatestDialog()), ShadowDialog.getLatestDialog() instanceof welfare.WelfareDialog);
        activity.viewPager.setCurrentItem(2);
        settle(5);
        VipPriceTableFragment prices = fragment(activity, VipPriceTableFragment.class);
        assertEquals(View.VISIBLE, prices.titleView.getVisibility());
        assertEquals("VIP3", prices.priceItems.get(2).getItemsName());
        assertEquals(prices.priceItems.size(), prices.recyclerView.getChildCount());
    }

    /** G4: a logged-in user receives the game's coupon in the coupon dialog and finds it in the coupon list. */
    @Test
    public void receiveCoupon() throws Exception {
        signIn("tester", 10001);
        GameDetailActivity activity = openDetail(1);
        activity.findViewById(R.id.layout_kaquan).performClick();
        settle();
        CouponDialog dialog = activity.couponDialog;
        assertNotNull("coupon dialog not shown", dialog);
        assertEquals(1, dialog.coupons.get(0).getStateShow());
        clickRow(dialog.recyclerView, 0, R.id.igc_tv_get);
        settle();
        assertEquals(2, dialog.coupons.get(0).getStateShow());
        ResponseTO<PageTO<GameCouponTO>> list = ApiClient.getServiceB().getGameCoupons(1, 20, 1).blockingFirst();
        assertEquals(3001, list.getData().getList().get(0).getId());
    }

    /** G5: a user with a bound phone reserves a coming game; the button then reads 已预约. A game without notices opens all notices. */
    @Test
    public void reserveGame() throws Exception {
        signIn("tester", 10001);
        GameDetailActivity activity = openDetail(6);
        assertEquals("奖励：限定机甲涂装", ((TextView) activity.findViewById(R.id.lgds_tv_reward)).getText().toString());
        activity.findViewById(R.id.tv_game_all_notice).performClick();
        assertEquals(GameNoticeListActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        TextView reserve = activity.findViewById(R.id.agd_tv_order);
        assertEquals(View.VISIBLE, reserve.getVisibility());
        reserve.performClick();
        settle();
        assertEquals("已预约", reserve.getText().toString());
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
    }

    /** G6: the user signs up for the game's task on the task tab, then opens its progress. */
    @Test
    public void taskSignUpAndProgress() throws Exception {
        signIn("tester", 10001);
        GameDetailActivity activity = openDetail(1);
        activity.viewPager.setCurrentItem(1);
        settle();
        GameTaskFragment tasks = fragment(activity, GameTaskFragment.class);
        assertNotNull("task tab not shown", tasks);
        clickRow(tasks.recyclerView, 0, R.id.tv_game_task_status);
        TextView limit = tasks.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_game_task_time_limit);
        assertTrue(limit.getText().toString(), limit.getText().toString().startsWith("有效期：" + LocalDate.now() + " 00:00-"));
        settle();
        assertEquals("RUNNING", tasks.getTasks().get(0).getMissionStatus());
        clickRow(tasks.recyclerView, 0, R.id.tv_game_task_status);
        settle();
        Dialog progress = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof app.dialog.TaskProgressDialog) {
                progress = d;
            }
        }
        assertNotNull("no progress dialog", progress);
        assertEquals("星海远征角色达到10级",
                ((TextView) progress.findViewById(R.id.dti_tv_task_content)).getText().toString());
    }

    /** G7: a game in a price-cut campaign shows its current discount and the lowest-discount recharge; a discounted game recharges. */
    @Test
    public void priceCutShown() throws Exception {
        GameDetailActivity activity = openDetail(1);
        assertNotNull("no bargain bound", activity.bargainHelper);
        assertEquals(View.VISIBLE, activity.gameDiscount.getVisibility());
        assertEquals("当前折扣8.0折", activity.gameDiscount.getText().toString());
        assertEquals("6折充值", ((TextView) activity.findViewById(R.id.btn_recharge)).getText().toString());
        assertTrue("the bargain help dot does nothing", activity.findViewById(R.id.agd_iv_qs).performClick());
        openDetail(3).findViewById(R.id.btn_recharge).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the recharge did not open", next);
        assertEquals(KRechargeActivity.class.getName(), next.getComponent().getClassName());
    }

    /** G8: the welfare request page opened from the detail submits the request: refused before, taken after a paid order. */
    @Test
    public void welfareRequestSubmitted() throws Exception {
        signIn("tester", 10001);
        GameDetailActivity activity = openDetail(1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_game_detail_welfare_request).getVisibility());
        activity.findViewById(R.id.fl_game_detail_welfare_request).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("welfare request page not started", next);
        WelfareRequestActivity page = Robolectric.buildActivity(WelfareRequestActivity.class, next).setup().get();
        settle();
        assertEquals("星海远征", page.nameView.getText().toString());
        assertTrue(page.submitView.isEnabled());
        page.descInput.setText("申请月卡福利");
        page.submitView.performClick();
        settle();
        // tester has a bound phone but has paid nothing for this game yet: the server turns the request down.
        assertEquals("充值后才可申请福利", ShadowToast.getTextOfLatestToast());

        OrderInfoTO order = ApiClient.getServiceC().obtainOrder().blockingFirst().getData();
        ApiClient.getServiceC().obtainChargeOrder(1, "30", "", 1, "", order.getOrderId(), order.getOrderMd5()).blockingFirst();
        StandIns.start().markPaid(order.getOrderId());
        page.submitView.performClick();
        settle();
        assertTrue(String.valueOf(ShadowDialog.getLatestDialog()), ShadowDialog.getLatestDialog() instanceof app.dialog.WelfareRequestDialog);
    }
}
