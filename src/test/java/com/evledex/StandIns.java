package com.evledex;

import standin.StandInServer;

/** Starts the stand-in server once per test JVM and points the app's base URLs at it (syg.server). */
public final class StandIns {

    private static StandInServer server;

    private StandIns() {
    }

    public static synchronized StandInServer start() {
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
