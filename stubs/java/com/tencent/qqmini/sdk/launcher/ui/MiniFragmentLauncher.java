// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.ui;

public class MiniFragmentLauncher {
    public enum FragmentType {
        FRAGMENT_BROWSER
    }
}
