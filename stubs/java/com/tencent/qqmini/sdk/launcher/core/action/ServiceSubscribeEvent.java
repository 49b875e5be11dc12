// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.core.action;

/** An event sent to the game's script service. */
public class ServiceSubscribeEvent {
    public String event;
    public String data;
    public int pageId;

    public static ServiceSubscribeEvent obtain(String event, String data, int pageId) {
        ServiceSubscribeEvent e = new ServiceSubscribeEvent();
        e.event = event;
        e.data = data;
        e.pageId = pageId;
        return e;
    }
}
