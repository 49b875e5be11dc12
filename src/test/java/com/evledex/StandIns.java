package com.evledex;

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
}
