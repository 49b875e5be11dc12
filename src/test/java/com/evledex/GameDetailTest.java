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
import com.evledex.uis.activities.WelfareRequestActivity;
import com.evledex.uis.fragment.GameDescFragment;
import com.evledex.uis.fragment.GameTaskFragment;

import com.evledex.uis.activities.GameDetailActivity;

import java.time.Duration;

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

    /** G1: the detail page shows the game of the stand-in's data, with its three tabs. */
    @Test
    public void detailShowsGame() throws Exception {
        GameDetailActivity activity = openDetail(1);
        assertEquals("星海远征", ((TextView) activity.findViewById(R.id.tv_game_name)).getText().toString());
        assertEquals(3, activity.tabLayout.getTabCount());
    }

    /** G1: the description's picture strip fills once its first screenshot has loaded through GlideHelper's AppRequestManager. */
    @Test
    public void descriptionPicturesLoad() throws Exception {
        GameDetailActivity activity = openDetail(1);
        GameDescFragment desc = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof GameDescFragment) desc = (GameDescFragment) f;
        }
        assertNotNull("no description tab", desc);
        GameDescFragment d = desc;
        assertTrue("strip not filled", AccountTest.waitFor(() -> d.mediaList.size() >= 3));
        // the stand-in's 1x1 screenshot was decoded (a failed load would leave the strip vertical)
        assertFalse(d.picAdapter.isVertical);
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

    /** G5: a user with a bound phone reserves the game; the button then reads 已预约. */
    @Test
    public void reserveGame() throws Exception {
        signIn("tester", 10001);
        GameDetailActivity activity = openDetail(2);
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
        GameTaskFragment tasks = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof GameTaskFragment) {
                tasks = (GameTaskFragment) f;
            }
        }
        assertNotNull("task tab not shown", tasks);
        clickRow(tasks.recyclerView, 0, R.id.tv_game_task_status);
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

    /** G7: a game in a price-cut campaign shows its current discount and the lowest-discount recharge. */
    @Test
    public void priceCutShown() throws Exception {
        GameDetailActivity activity = openDetail(1);
        assertNotNull("no bargain bound", activity.bargainHelper);
        assertEquals("当前折扣8.0折", activity.gameDiscount.getText().toString());
        assertEquals("6折充值", ((TextView) activity.findViewById(R.id.btn_recharge)).getText().toString());
    }

    /** G8: the welfare request page opened from the detail submits the request; the server's answer is shown. */
    @Test
    public void welfareRequestSubmitted() throws Exception {
        signIn("tester", 10001);
        GameDetailActivity activity = openDetail(1);
        activity.findViewById(R.id.fl_game_detail_welfare_request).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("welfare request page not started", next);
        WelfareRequestActivity page = Robolectric.buildActivity(WelfareRequestActivity.class, next).setup().get();
        settle();
        assertEquals("星海远征", page.nameView.getText().toString());
        page.descInput.setText("申请月卡福利");
        page.submitView.performClick();
        settle();
        // tester has a bound phone but has paid nothing for this game yet: the server turns the request down.
        assertEquals("充值后才可申请福利", ShadowToast.getTextOfLatestToast());
    }
}
