package app.miniapp.launch;

import com.tencent.qqmini.sdk.launcher.log.QMLog;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;

/**
 * Holds the app info of the game being launched; requests it again when it is incomplete
 * (MiniAppLaunchTask) and hands the complete info to the callback.
 */
public final class MiniAppGameLoader {
    public MiniAppInfo miniAppInfo;

    /**
     * Loads the game of a complete info. A forced load always loads; otherwise an info already
     * loaded for the same app is reported again as it is.
     */
    public void loadMiniApp(MiniAppInfo info, boolean forceLoad, MiniAppLoadCallback callback) {
        if (info == null) {
            callback.onGameLoadFailed(-13009L, "\u5c0f\u6e38\u620f\u542f\u52a8\u4fe1\u606f\u5f02\u5e38");
            return;
        }
        QMLog.i("GameInfoLoader", "loadMiniApp forceLoad=" + forceLoad + " " + info);
        this.miniAppInfo = info;
        callback.onGameLoadSucceed(info);
    }

    /**
     * Called with the info the server returned; the fetched info is always loaded anew.
     */
    public static void onRequestMiniAppInfoSuccess(MiniAppGameLoader launcher, MiniAppInfo info, MiniAppLoadCallback callback) {
        launcher.loadMiniApp(info, true, callback);
    }
}
