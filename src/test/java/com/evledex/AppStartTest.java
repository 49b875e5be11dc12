package com.evledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.dorrevik.syg.R;
import com.evledex.uis.activities.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The program's start: SygApp.onCreate runs to its end and the launcher shows the splash layout. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Before SygApp first loads the classes that fix their base URL. */
    @BeforeClass
    public static void startServer() {
        StandIns.server();
    }

    @Test
    public void appStartsAndShowsSplash() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SygApp);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View jump = splash.findViewById(R.id.as_tv_jump);
        assertNotNull(jump);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.img_splash).getVisibility());
    }
}
