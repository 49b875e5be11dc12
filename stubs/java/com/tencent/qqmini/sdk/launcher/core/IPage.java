// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.core;

/** A page of a running mini app / game. */
public interface IPage {
}
