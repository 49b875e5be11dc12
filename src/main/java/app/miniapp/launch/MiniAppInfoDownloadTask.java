package app.miniapp.launch;

import com.tencent.qqmini.sdk.launcher.AppLoaderFactory;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;

/**
 * Pre-downloads the game package of a freshly fetched app info.
 */
public final class MiniAppInfoDownloadTask implements Runnable {
    public final MiniAppInfo info;

    public MiniAppInfoDownloadTask(MiniAppInfo info) {
        this.info = info;
    }

    @Override
    public void run() {
        AppLoaderFactory.g().getMiniServer().preDownloadPkg(this.info, null);
    }
}
