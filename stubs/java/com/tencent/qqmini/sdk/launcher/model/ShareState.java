// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.model;

/** What the share panel of a recording offers. */
public class ShareState {
    public int launchFrom;
    public boolean withShareQQ;
    public boolean withShareQzone;
    public boolean withShareWeChatFriend;
    public boolean withShareWeChatMoment;
    public boolean withShareTinyWorld;
    public boolean withShareGuild;
    public boolean withShareTicket;
    public boolean save2Local;
    public boolean showDebug;
    public boolean showMonitor;
    public boolean showRestart;
    public String stagingJsonParams;
}
