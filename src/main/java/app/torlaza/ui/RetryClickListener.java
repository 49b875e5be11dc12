/*
 * Restarts a game session when a retry control is clicked, and does nothing while the loading view
 * has no session. It hides the loading root but keeps the cover visible, and resets the session's
 * proxy callback to state 0 and not ready. If the plugin was loaded dynamically, it first asks the
 * plugin engine to stop. It then restarts through startTorlaZaInternal with the shared
 * RetryGameCallback instance.
 */
package app.torlaza.ui;

import android.view.View;

import com.tencent.qqmini.sdk.launcher.log.QMLog;

import app.torlaza.RetryGameCallback;
import app.torlaza.TorlaZaPage;
import plugin.bridge.BridgeEngine;

public final class RetryClickListener implements View.OnClickListener
{
    public final LoadingView loadingView;
    public final Boolean isRetry;

    public RetryClickListener(LoadingView loadingView, Boolean isRetry)
    {
        this.loadingView = loadingView;
        this.isRetry = isRetry;
    }

    @Override
    public final void onClick(View view)
    {
        LoadingView loadingView = this.loadingView;

        if (loadingView.gameSession != null)
        {
            loadingView.updateVisibility(false, true);

            TorlaZaPage gameSession = loadingView.gameSession;
            boolean isRetry = this.isRetry;
            QMLog.d("TorlaZaPage", "onRetryGame:" + isRetry);
            TorlaZaProxyCallback callback = gameSession.proxyCallback;
            // The reset happens before the restart, so the new attempt begins from a fresh
            // callback state.
            callback.state = 0;
            callback.ready = false;

            if (gameSession.dynamicLoaded)
            {
                BridgeEngine engine = gameSession.pluginEngine;
                if (engine != null)
                {
                    engine.notifyContext(null, "stopTorlaZa", null);
                }
            }

            gameSession.startTorlaZaInternal(RetryGameCallback.INSTANCE, true);
        }
    }
}
