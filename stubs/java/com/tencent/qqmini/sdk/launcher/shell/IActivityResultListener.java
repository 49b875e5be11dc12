// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.shell;

import android.content.Intent;

public interface IActivityResultListener {
    boolean doOnActivityResult(int requestCode, int resultCode, Intent data);
}
