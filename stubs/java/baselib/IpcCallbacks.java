// Stand-in for the mini-game SDK's base-library IPC client (manager process); not the real SDK.
package baselib;

import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;

/**
 * Asks the SDK's manager process about the JS base library. The stand-in has no separate game
 * process and no base library to fetch: it is always ready, and a request answers 0 (done).
 */
public class IpcCallbacks {
    private static final IpcCallbacks INSTANCE = new IpcCallbacks();

    public interface ResultCallback {
        void onResult(int result, String resultDesc);
    }

    public static IpcCallbacks getInstance() {
        return INSTANCE;
    }

    public boolean isBaseLibReady(MiniAppInfo miniAppInfo) {
        return true;
    }

    public void requestBaseLib(boolean force, ResultCallback callback) {
        if (callback != null) {
            callback.onResult(0, null);
        }
    }
}
