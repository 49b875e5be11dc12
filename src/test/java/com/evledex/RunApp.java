package com.evledex;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.evledex.uis.activities.GuildActivity;
import com.evledex.uis.activities.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;


/**
 * The start command of the README (not part of the test run): starts the stand-in server, points the
 * app at it, launches SplashActivity the way the launcher does, follows every screen the app starts
 * for a while (on the first-run guide it swipes to the last page and taps it, as a user does), then
 * prints the screen shown with its visible texts and saves a PNG of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    /** Before SygApp first loads the classes that fix their base URL. */
    @BeforeClass
    public static void startServer() {
        StandIns.server();
    }

    @Test
    public void run() throws Exception {
        StandIns.start();
        // The user allows the permissions the splash asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity current = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        long seconds = Long.getLong("run.seconds", 12);
        for (long t = 0; t < seconds * 10; t++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            acceptDialog();
            if (current instanceof GuildActivity && !current.isFinishing()) {
                leaveGuide((GuildActivity) current);
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type =
                        (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                System.out.println("started: " + type.getName());
                current = Robolectric.buildActivity(type, next).setup().get();
            }
        }
        View root = current.getWindow().getDecorView();
        List<String> texts = ShopSupport.texts(root);
        System.out.println("SCREEN: " + current.getClass().getName());
        System.out.println("TEXTS: " + texts);
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + png.getAbsolutePath());
    }

    /** Swipes the guide to its last page and taps it, which leaves the guide for the main screen. */
    static void leaveGuide(GuildActivity guide) {
        ViewPager pager = guide.findViewById(com.dorrevik.syg.R.id.ag_vp);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                System.out.println("guide: tap the last page");
                page.performClick();
            }
        }
    }

    /** Taps "agree" on the privacy or permission dialog if one is shown, as a user would. */
    static void acceptDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing() || dialog.getWindow() == null) {
            return;
        }
        View root = dialog.getWindow().getDecorView();
        for (int id : new int[] {com.dorrevik.syg.R.id.tv_ensure, com.dorrevik.syg.R.id.dp_tv_agree}) {
            View button = root.findViewById(id);
            if (button != null && button.isShown()) {
                System.out.println("accept: " + root.getResources().getResourceEntryName(id));
                button.performClick();
                return;
            }
        }
    }
}
