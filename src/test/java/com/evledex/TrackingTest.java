package com.evledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.ui.callbacks.CrashHandler;
import app.util.PreferenceUtil;

import com.evledex.uis.activities.DebugTestActivity;
import com.evledex.uis.activities.ErrorActivity;
import com.evledex.uis.activities.MainActivity;
import com.evledex.util.FileUtil;

import java.time.Duration;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Jobs T1-T3: tracker reports from the start, the crash screen and its upload, the debug screen. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    /** Before SygApp first loads the classes that fix their base URL. */
    @BeforeClass
    public static void startServer() {
        // Started here once so the syg.server property is set before any app class fixes its base
        // URL.
        StandIns.server();
    }

    /**
     * Each round sleeps 100 ms of real time for the network threads, advances the main looper 100
     * ms and accepts any dialog left open, so idle(30) is about 3 s.
     */
    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RunApp.acceptDialog();
        }
    }

    /**
     * True if any recorded event's route contains route and its params' string form contains text;
     * substring matching lets "boom" match inside a longer log.
     */
    private static boolean sent(StandInServer server, String route, String text) {
        for (Map<String, Object> event : server.events()) {
            if (String.valueOf(event.get("route")).contains(route) && String.valueOf(event.get("params")).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The params (mid, extras, eventTime) of the last tracked event whose extras hold the text. */
    private static Map<?, ?> tracked(StandInServer server, String extras) {
        // Overwritten on each match, so the last matching event wins; null when none matches.
        Map<?, ?> found = null;
        for (Map<String, Object> event : server.events()) {
            // The params are cast to a map and their extras compared by string form; an empty
            // extras map prints as {}, which is what the activation lookup searches for.
            if (String.valueOf(event.get("route")).contains("sygstatistic/events")
                    && String.valueOf(((Map<?, ?>) event.get("params")).get("extras")).contains(extras)) {
                found = (Map<?, ?>) event.get("params");
            }
        }
        return found;
    }

    @Test
    public void startSendsTrackerEventsAndInstallsCrashHandler() throws Exception {
        StandInServer server = StandIns.start();
        // Taken before the splash runs, so the activation's eventTime must be no earlier.
        long before = System.currentTimeMillis();
        PreferenceUtil.getInstance().putBoolean2("USER_GUILD", false);
        Robolectric.buildActivity(MainActivity.class, StandIns.runSplash()).setup();
        idle(30);
        // The first open's activation: no extras, nobody logged in yet, stamped with its time.
        Map<?, ?> activation = tracked(server, "{}");
        assertNotNull("the start sent no tracked event", activation);
        // Compared as 0L because mid arrives as a Long; an Integer 0 would not be equal. Zero here
        // means nobody is logged in.
        assertEquals(0L, activation.get("mid"));
        assertTrue(activation.toString(), (Long) activation.get("eventTime") >= before);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);

        // A logged-in user views a game: the event carries the game, the user and the time.
        ShopSupport.loginAsTester();
        // Taken after login and before the view, so the view event's eventTime must not be
        // earlier.
        long viewed = System.currentTimeMillis();
        GameDetailTest.openDetail(1);
        // Polls up to 50 rounds of about 100 ms each for the view event.
        for (int i = 0; i < 50 && tracked(server, "syg_content_id=1") == null; i++) {
            idle(1);
        }
        Map<?, ?> view = tracked(server, "syg_content_id=1");
        assertNotNull("the game view was not tracked: " + server.events(), view);
        assertEquals("星海远征", ((Map<?, ?>) view.get("extras")).get("syg_content_name"));
        // After loginAsTester the event's mid is no longer 0 but the logged-in tester's.
        assertEquals(10001L, view.get("mid"));
        assertTrue(view.toString(), (Long) view.get("eventTime") >= viewed);
    }

    @Test
    public void crashScreenUploadsTheLog() throws Exception {
        StandInServer server = StandIns.start();
        Application app = RuntimeEnvironment.getApplication();
        // What CrashHandler writes before it opens the crash screen.
        FileUtil.saveErrorLog(app, "java.lang.IllegalStateException: boom");
        // FLAG_ACTIVITY_NEW_TASK, as an intent built on the application context needs when it is
        // started outside an activity.
        Intent intent = new Intent(app, ErrorActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ErrorActivity screen = Robolectric.buildActivity(ErrorActivity.class, intent).setup().get();
        screen.findViewById(com.dorrevik.syg.R.id.confirm).performClick();
        // The upload runs on network threads, so the server's events are polled for up to 50
        // rounds.
        for (int i = 0; i < 50 && !sent(server, "reportCrashLog", "boom"); i++) {
            idle(1);
        }
        assertTrue("the crash log did not reach the server", sent(server, "reportCrashLog", "boom"));
        // Confirm both sends the log and closes the crash screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void debugScreenOpens() {
        // Needs no server or login; the screen must simply build, stay open and be shown.
        DebugTestActivity screen = Robolectric.buildActivity(DebugTestActivity.class).setup().get();
        assertFalse(screen.isFinishing());
        assertTrue(screen.getWindow().getDecorView().isShown());
    }
}
