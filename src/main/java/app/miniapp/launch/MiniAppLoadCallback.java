package app.miniapp.launch;

import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;

/**
 * Result of loading a mini game through MiniAppGameLoader.
 */
public interface MiniAppLoadCallback {
    void onGameLoadSucceed(MiniAppInfo miniAppInfo);

    void onGameLoadFailed(long code, String msg);
}
