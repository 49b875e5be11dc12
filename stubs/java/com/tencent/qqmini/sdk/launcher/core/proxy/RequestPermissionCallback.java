// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.core.proxy;

/** Result of a runtime-permission request. */
public interface RequestPermissionCallback {
    void onSuccess();

    void onPartialGrant();

    void onFail();
}
