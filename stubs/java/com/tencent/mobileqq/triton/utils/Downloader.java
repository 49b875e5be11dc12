// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.mobileqq.triton.utils;

/** Downloads the engine uses; supplied by the host. */
public interface Downloader {
}
