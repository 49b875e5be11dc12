// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.model;

public class ShareData {
    public int shareTarget;
    public int shareItemId;
    public boolean shareInMiniProcess;
}
