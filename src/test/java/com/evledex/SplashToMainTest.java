package com.evledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.util.PreferenceUtil;

import com.evledex.uis.activities.MainActivity;
import com.evledex.uis.activities.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs S1/S2: from the splash, against the stand-in server, the app reaches MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SplashToMainTest {

    @Test
    public void splashReachesMain() throws Exception {
        StandIns.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A returning user: the first-launch guide was already shown.
        PreferenceUtil.getInstance().putBoolean2("USER_GUILD", false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = null;
        for (int i = 0; i < 150 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RunApp.acceptDialog();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the splash started no activity", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(main.findViewById(com.dorrevik.syg.R.id.am_btl_tabs));
    }
}
