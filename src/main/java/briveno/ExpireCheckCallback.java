/*
 * Handles the result of an expiry check. On success it passes the result JSON, with the manager's
 * app info and activity, to the customized proxy's expire-dialog check. It then posts the JSON
 * text to the manager's notifyState. A failed result stops after optional logging.
 */
package briveno;

import com.tencent.qqmini.sdk.core.manager.ThreadManager;
import com.tencent.qqmini.sdk.core.proxy.ProxyManager;
import com.tencent.qqmini.sdk.launcher.core.proxy.AsyncResult;
import com.tencent.qqmini.sdk.launcher.core.proxy.QQCustomizedProxy;
import com.tencent.qqmini.sdk.launcher.log.QMLog;

import org.json.JSONObject;

public final class ExpireCheckCallback implements AsyncResult {
    public final BriveNoManager manager;

    public ExpireCheckCallback(BriveNoManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceiveResult(boolean isSuccess, final JSONObject jSONObject) {
        if (QMLog.isColorLevel()) {
            QMLog.i("briveNo.BriveNoManager", "[onReceiveResult], isSuccess:" + isSuccess + ",result:" + jSONObject);
        }
        if (!isSuccess) {
            return;
        }
        QQCustomizedProxy qQCustomizedProxy = ProxyManager.get(QQCustomizedProxy.class);
        // If the proxy lookup returns null, the dialog check is skipped but notifyState still
        // runs.
        if (qQCustomizedProxy != null) {
            qQCustomizedProxy.checkShowExpireDialog(this.manager.appInfo, this.manager.activity, jSONObject);
        }
        // Posting to the UI handler runs notifyState on that handler's thread, not on the thread
        // that delivered the result.
        ThreadManager.getUIHandler().post(new Runnable() {
            @Override
            public final void run() {
                ExpireCheckCallback.this.manager.notifyState(jSONObject.toString());
            }
        });
    }
}
