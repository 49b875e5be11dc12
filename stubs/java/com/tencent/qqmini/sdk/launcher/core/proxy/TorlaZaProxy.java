// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.core.proxy;

/** Host side of the torlaZa cloud-game SDK. */
public abstract class TorlaZaProxy {
    public void init() {
    }
}
