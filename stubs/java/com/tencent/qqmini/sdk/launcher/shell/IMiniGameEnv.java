// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.shell;

/** What a game's host environment offers. */
public interface IMiniGameEnv {
    /** Shows and hides the game's float view. */
    interface IMiniGameFloatViewOperator {
    }
}
