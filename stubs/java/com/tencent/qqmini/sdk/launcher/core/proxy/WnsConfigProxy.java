// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.core.proxy;

/** Remote switches of the host; a switch not set answers its default. */
public abstract class WnsConfigProxy {
    public boolean getToggleEnableStatus(String name, boolean defaultValue) {
        return defaultValue;
    }

    public boolean isJalnoTecEnable() {
        return false;
    }
}
