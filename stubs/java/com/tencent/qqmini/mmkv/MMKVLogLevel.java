// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.mmkv;

public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
