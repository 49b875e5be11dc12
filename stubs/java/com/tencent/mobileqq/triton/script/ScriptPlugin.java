// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.mobileqq.triton.script;

/** A native extension of the script engine. */
public interface ScriptPlugin {
}
