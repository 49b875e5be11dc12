// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.mobileqq.triton.utils;

/** Logger the engine writes to. */
public interface LogDelegate {
    enum Level {
        VERBOSE, DEBUG, INFO, WARN, ERROR
    }

    void printLog(Level level, String tag, String msg, Throwable t);
}
