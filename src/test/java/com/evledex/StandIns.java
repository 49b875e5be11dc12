package com.evledex;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.account.AccountManager;
import app.util.DialogUtil;

import com.evledex.uis.activities.SplashActivity;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * Starts the stand-in server once per test JVM and points the app's base URLs at it (syg.server).
 * Also creates the library content providers of the manifest, which Robolectric leaves to the test.
 */
public final class StandIns {

    private static StandInServer server;

    private StandIns() {
    }

    public static synchronized StandInServer start() {
        server();
        org.robolectric.Robolectric.setupContentProvider(com.liulishuo.okdownload.OkDownloadProvider.class,
                "com.dorrevik.syg.com.liulishuo.okdownload");
        return server;
    }

    /**
     * The server alone, for a test class's @BeforeClass: base URLs that classes fix when first loaded
     * (MainApi.BASE, loaded in SygApp.onCreate) then point at it from the first test on.
     */
    public static synchronized StandInServer server() {
        if (server == null) {
            try {
                server = StandInServer.start(0, "stubs/server/data.json");
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("syg.server", server.baseUrl());
        }
        return server;
    }

    /**
     * Nobody logged in, no loading dialog left by an earlier test, and the package signed as an
     * installed APK is; gives the application.
     */
    static Application loggedOut() {
        AccountManager.logout();
        DialogUtil.loadingDialog = null;
        ShopSupport.signPackage();
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the splash as the launcher does, with the permissions it asks for granted and its
     * dialogs accepted, and gives the first activity it starts.
     */
    public static Intent runSplash() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = null;
        for (int i = 0; i < 150 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RunApp.acceptDialog();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the splash started no activity", next);
        return next;
    }
}
