/*
 * Runnable that defers a call to the launcher's loadMiniApp with the stored info, force flag and
 * callback. This lets the load be posted to another thread's handler, as MiniAppLaunchTask does
 * with the UI handler.
 */
package app.miniapp.launch;

import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;

public final class MiniAppInfoReloadTask implements Runnable {
    public final MiniAppGameLoader launcher;
    public final MiniAppInfo info;
    public final boolean forceLoad;
    public final MiniAppLoadCallback callback;

    public MiniAppInfoReloadTask(MiniAppGameLoader launcher, MiniAppInfo info, boolean forceLoad, MiniAppLoadCallback callback) {
        this.launcher = launcher;
        this.info = info;
        this.forceLoad = forceLoad;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean z = this.forceLoad;
        this.launcher.loadMiniApp(this.info, z, this.callback);
    }
}
