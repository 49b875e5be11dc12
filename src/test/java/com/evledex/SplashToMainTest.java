package com.evledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.util.PreferenceUtil;

import com.evledex.uis.activities.GameDetailActivity;
import com.evledex.uis.activities.GuildActivity;
import com.evledex.uis.activities.MainActivity;
import com.evledex.uis.activities.SplashActivity;
import com.evledex.uis.fragment.HomeFragment;
import com.evledex.uis.fragment.UserFragment;
import com.evledex.uis.widget.BottemTabLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Jobs S1/S2: from the splash, against the stand-in server, a first run goes to the guide and a
 * returning user reaches MainActivity, whose every tab shows its own fragment; a tap on the splash
 * ad opens its game.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashToMainTest {

    /** Before SygApp first loads the classes that fix their base URL. */
    @BeforeClass
    public static void startServer() {
        StandIns.server();
    }

    /** Runs the splash as the launcher does and returns the first activity it starts. */
    private static Intent runSplash() throws Exception {
        StandIns.start();
        return StandIns.runSplash();
    }

    @Test
    public void firstRunShowsGuide() throws Exception {
        PreferenceUtil.getInstance().putBoolean2("USER_GUILD", true);
        Intent guide = runSplash();
        assertEquals(GuildActivity.class.getName(), guide.getComponent().getClassName());
        // Recreated on its last page (a rotation), the guide builds that page first and still holds every page.
        ActivityController<GuildActivity> controller = Robolectric.buildActivity(GuildActivity.class, guide).setup();
        ViewPager pager = controller.get().findViewById(com.dorrevik.syg.R.id.ag_vp);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        pager = controller.get().findViewById(com.dorrevik.syg.R.id.ag_vp);
        assertEquals(pager.getAdapter().getCount(), pager.getChildCount());
    }

    @Test
    public void splashReachesMainAndEachTabShowsItsFragment() throws Exception {
        // A returning user: the first-launch guide was already shown.
        PreferenceUtil.getInstance().putBoolean2("USER_GUILD", false);
        Intent next = runSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewGroup tabs = main.findViewById(com.dorrevik.syg.R.id.am_btl_tabs);
        List<View> items = new ArrayList<>();
        collectTabs(tabs, items);
        assertTrue("at least home, benefits and user tabs", items.size() >= 3);
        List<Class<?>> shown = new ArrayList<>();
        for (View item : items) {
            item.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment visible = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.isVisible() && f.getId() == com.dorrevik.syg.R.id.am_fl_container) {
                    visible = f;
                }
            }
            assertNotNull("a tab showed no fragment", visible);
            assertNotNull(visible.getView());
            shown.add(visible.getClass());
        }
        assertEquals(HomeFragment.class, shown.get(0));
        assertEquals(UserFragment.class, shown.get(shown.size() - 1));
        assertEquals("each tab shows its own fragment", items.size(), new HashSet<>(shown).size());
    }

    @Test
    public void tapOnSplashAdOpensItsGame() throws Exception {
        PreferenceUtil.getInstance().putBoolean2("USER_GUILD", false);
        StandIns.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The first start on the JVM takes longer than the 3 s the splash shows: the user taps within its time.
        splash.splashDurationMs = 60_000;
        // The ad's picture (the stand-in's 1x1 image, fitted to the view), not the 96x64 placeholder.
        int placeholderWidth = app.getDrawable(com.dorrevik.syg.R.drawable.img_default).getIntrinsicWidth();
        for (int i = 0; i < 50 && (splash.splashImage.getDrawable() == null
                || splash.splashImage.getDrawable().getIntrinsicWidth() == placeholderWidth); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            RunApp.acceptDialog();
        }
        assertNotNull("img_splash shows no ad", splash.splashImage.getDrawable());
        assertTrue(splash.splashImage.getDrawable().getIntrinsicWidth() != placeholderWidth);
        splash.splashImage.performClick();
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the tap on the ad left the splash for nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class, next).setup();
        Intent game = shadowOf(app).getNextStartedActivity();
        assertNotNull("the main screen opened nothing for the ad", game);
        assertEquals(GameDetailActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(2, game.getIntExtra("appId", 0));
        // MainActivity.isActive and the EventBus are static: close the screen so the next splash starts anew.
        main.pause().stop().destroy();
    }

    static void collectTabs(View view, List<View> out) {
        if (view instanceof BottemTabLayout.TabItemView) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTabs(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
