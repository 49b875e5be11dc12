// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.mobileqq.triton.engine;

/** Where the engine's native package comes from; supplied by the host. */
public interface EnginePackage {
}
