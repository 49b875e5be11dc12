// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.core;

/** Screen recording of a running game. */
public interface IScreenRecord {
}
