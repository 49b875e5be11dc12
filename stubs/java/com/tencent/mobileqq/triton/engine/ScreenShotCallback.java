// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.mobileqq.triton.engine;

public interface ScreenShotCallback {
    /** The screenshot, a Bitmap. */
    void onGetScreenShot(Object screenShot);
}
