package com.evledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.HomeAdDialog;
import app.util.PreferenceUtil;

import com.dorrevik.syg.R;
import com.evledex.tos.HomeADTo;
import com.evledex.uis.activities.CategoryActivity;
import com.evledex.uis.activities.CooperationActivity;
import com.evledex.uis.activities.GameDetailForCooperationGame;
import com.evledex.uis.activities.GameListActivity;
import com.evledex.uis.activities.MainActivity;
import com.evledex.uis.activities.OpenServerTableActivity;
import com.evledex.uis.fragment.CategoryFragment;
import com.evledex.uis.fragment.IndexFragment;
import com.evledex.uis.fragment.OpenServerTableFragment;
import com.evledex.util.IntentHelper;

import java.time.Duration;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs H1-H4 and X5: the home feed, categories, game lists, the open-server table, cooperation games, the reward float. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** Before the application is created: its start builds services from the base URLs. */
    @BeforeClass
    public static void server() {
        StandIns.server();
    }

    @Test
    public void homeFeedShowsGamesAndModules() throws Exception {
        MainActivity main = startMain();
        List<String> texts = texts(indexList(main));
        // the ad header with its fixed menu, then the sections: lists, a special topic, recommended categories
        assertTrue(texts.toString(), texts.contains("热门推荐"));
        assertTrue(texts.toString(), texts.contains("新游上架"));
        assertTrue(texts.toString(), texts.contains("星海远征"));
        assertTrue(texts.toString(), texts.contains("泡泡乐园"));
    }

    @Test
    public void categoryTabListsItsGames() throws Exception {
        MainActivity main = startMain();
        CategoryFragment tab = find(main, CategoryFragment.class);
        assertNotNull("the home pager has no category tab", tab);
        List<String> texts = texts(tab.getView());
        // pref home_game_tag from system/init: the first category tab is 角色扮演 (tag 1)
        assertTrue(texts.toString(), texts.contains("星海远征"));
        assertTrue(texts.toString(), texts.contains("剑影江湖"));
        assertFalse(texts.toString(), texts.contains("泡泡乐园"));
    }

    @Test
    public void moreOpensTheGameList() throws Exception {
        MainActivity main = startMain();
        Activity list = open(click(indexList(main), R.id.item_index_game_list_title_more), GameListActivity.class);
        List<String> texts = texts(list.getWindow().getDecorView());
        // the first list section: 热门推荐 (tag 10)
        assertTrue(texts.toString(), texts.contains("龙城霸业"));
        assertTrue(texts.toString(), texts.contains("三国策"));
        assertFalse(texts.toString(), texts.contains("铁甲先锋"));
    }

    @Test
    public void gameListLoadsTheNextPageAtItsEnd() throws Exception {
        MainActivity main = startMain();
        // as the index "more" opens it, for a tag of 23 games (20 a page)
        IntentHelper.toGameList(main, 12, "经典单机", "TAG");
        GameListActivity list = (GameListActivity) open(
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), GameListActivity.class);
        // laying out the list binds the adapter's load-more row at its end: it asks for page 2
        texts(list.getWindow().getDecorView());
        idle(30);
        List<String> texts = texts(list.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("经典单机 23"));
        assertEquals(23, list.dataList.size());
        assertEquals("经典单机 01", list.dataList.get(0).getName());
        assertEquals("经典单机 21", list.dataList.get(20).getName());
        // page 2 was the last: no load-more row, no third page asked for
        idle(10);
        assertEquals(2, list.pageNum);
        assertEquals(23, list.adapter.getItemCount());
    }

    @Test
    public void recommendedCategoriesOpenTheCategoryPage() throws Exception {
        MainActivity main = startMain();
        // the first tag chip of 分类推荐: 角色扮演
        Activity page = open(click(indexList(main), R.id.item_recommend_category_tag_tv), CategoryActivity.class);
        List<String> texts = texts(page.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("策略"));
        assertTrue(texts.toString(), texts.contains("星海远征"));
        assertTrue(texts.toString(), texts.contains("仙途问道"));
    }

    @Test
    public void openServerTableShowsEntriesByDay() throws Exception {
        MainActivity main = startMain();
        FragmentActivity table = (FragmentActivity) open(click(indexList(main), R.id.item_index_fix_open_server_table),
                OpenServerTableActivity.class);
        assertTrue(texts(table.getWindow().getDecorView()).contains("明天"));
        List<String> texts = texts(find(table, OpenServerTableFragment.class).getView());
        // page 今天: today's openings, a title row per time
        assertTrue(texts.toString(), texts.contains("仙途问道"));
        assertTrue(texts.toString(), texts.contains("龙城霸业"));
        assertFalse(texts.toString(), texts.contains("列国争霸"));
    }

    @Test
    public void cooperationGameOpensItsDetail() throws Exception {
        MainActivity main = startMain();
        Activity coop = open(click(indexList(main), R.id.item_index_cooperation), CooperationActivity.class);
        View root = coop.getWindow().getDecorView();
        List<String> texts = texts(root);
        assertTrue(texts.toString(), texts.contains("三国策"));
        assertTrue(texts.toString(), texts.contains("海岛奇战"));
        // "contact service" opens the service page the list answer names
        Intent service = click(root, R.id.ac_tv_connect_service);
        StringBuilder extras = new StringBuilder();
        for (String key : service.getExtras().keySet()) {
            extras.append(service.getExtras().get(key)).append(' ');
        }
        assertTrue(extras.toString(), extras.toString().contains("/page/service.html"));
        RecyclerView games = firstList(root);
        games.getChildAt(0).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no detail opened", next);
        assertEquals(GameDetailForCooperationGame.class.getName(), next.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(GameDetailForCooperationGame.class, next).setup().get();
        idle(30);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("三国策"));
    }

    @Test
    public void rewardFloatAndPopupAdShowOnMain() throws Exception {
        MainActivity main = startMain();
        ViewGroup container = main.findViewById(R.id.am_fl_container);
        View last = container.getChildAt(container.getChildCount() - 1);
        assertTrue("no reward float", last instanceof ImageView);
        assertTrue(last.hasOnClickListeners());
        // the index pop-up ad (PICTURE) after the update check
        assertTrue(String.valueOf(ShadowDialog.getLatestDialog()), ShadowDialog.getLatestDialog() instanceof HomeAdDialog);
        ShadowDialog.reset();
        // the same ad (same id, start and end) on the next start of the main screen: not shown again
        Robolectric.buildActivity(MainActivity.class, mainIntent).setup();
        idle(30);
        assertFalse(ShadowDialog.getLatestDialog() instanceof HomeAdDialog);
    }

    // ---- rules the jobs rest on ----

    @Test
    public void gameListOfATagWithoutGamesShowsTheEmptyView() throws Exception {
        startMain();
        // as the index "more" builds it, for a tag the server holds no games for
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameListActivity.class);
        intent.putExtra("category_or_tag_id", 999);
        intent.putExtra("category_or_tag_name", "空分类");
        intent.putExtra("game_source_type", "TAG");
        Activity list = open(intent, GameListActivity.class);
        View root = list.getWindow().getDecorView();
        texts(root);
        RecyclerView rows = firstList(root);
        assertNotNull(rows.findViewById(R.id.le_tv_tips));
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    // ---- helpers ----

    /** The intent the splash started MainActivity with. */
    static Intent mainIntent;

    /** The index list of the home tab, with its answers loaded and rows laid out. */
    static RecyclerView indexList(MainActivity main) throws Exception {
        IndexFragment index = find(main, IndexFragment.class);
        assertNotNull("the home tab shows no index", index);
        RecyclerView list = index.getRecyclerView();
        texts(list);
        return list;
    }

    /** Clicks the view with this id under root; the activity it starts. */
    static Intent click(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull("no view " + root.getResources().getResourceEntryName(id), v);
        v.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the click started nothing", next);
        return next;
    }

    /** Opens the started activity as the system would, after checking it is the expected one. */
    static Activity open(Intent intent, Class<? extends Activity> type) throws Exception {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(type, intent).setup().get();
        idle(30);
        return a;
    }

    static RecyclerView firstList(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = firstList(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** From the splash, as a returning user, to MainActivity, as SplashToMainTest goes. */
    static MainActivity startMain() throws Exception {
        StandIns.start();
        PreferenceUtil.getInstance().putBoolean2("USER_GUILD", false);
        // no pop-up ad shown yet (PreferenceUtil outlives a test's application)
        PreferenceUtil.getInstance().putString2(HomeADTo.class.getName(), "");
        Intent next = StandIns.runSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        mainIntent = next;
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(30);
        return main;
    }

    /** Lets network answers arrive and the main looper run them, n steps of 100 ms. */
    static void idle(int n) throws InterruptedException {
        for (int i = 0; i < n; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static <T extends Fragment> T find(FragmentActivity a, Class<T> type) {
        return find(a.getSupportFragmentManager().getFragments(), type);
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return (T) f;
            }
            T inner = find(f.getChildFragmentManager().getFragments(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The visible texts under a view; a list is laid out first so its rows exist. */
    static List<String> texts(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 20000);
        return ShopSupport.texts(root);
    }
}
