// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.mobileqq.triton.script;

import android.content.Context;

public interface ScriptPluginFactory {
    ScriptPlugin create(Context context);
}
