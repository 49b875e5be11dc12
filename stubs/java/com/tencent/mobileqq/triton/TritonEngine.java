// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.mobileqq.triton;

import android.graphics.Bitmap;

import com.tencent.mobileqq.triton.engine.ScreenShotCallback;

/** A running game engine. The stand-in renders nothing: its screenshot is an empty 1x1 bitmap. */
public class TritonEngine {
    public void takeScreenShot(ScreenShotCallback callback) {
        if (callback != null) {
            callback.onGetScreenShot(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        }
    }
}
