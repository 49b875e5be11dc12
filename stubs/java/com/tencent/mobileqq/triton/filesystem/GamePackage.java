// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.mobileqq.triton.filesystem;

/** A game's package as the engine reads it. */
public interface GamePackage {
    enum Orientation {
        PORTRAIT, LANDSCAPE
    }

    Orientation getOrientation();

    String getGameConfig();
}
