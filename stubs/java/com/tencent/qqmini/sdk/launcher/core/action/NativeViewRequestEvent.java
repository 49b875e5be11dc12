// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.core.action;

/** A request to a native view of the game page. */
public class NativeViewRequestEvent {
    public String event;
    public String jsonParams;
    public int callbackId;
}
