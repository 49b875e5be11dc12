/*
 * Methods a payment web page calls through a JavaScript interface. Each acts only when the host is
 * set and onBridgeHost finds the page host equal to the bridge host. Recharge success and failure
 * finish the activity and post a PayEvent on EventBus. The other calls open the customer service
 * dialog, the recharge record screen, or an error dialog for a failed server result. Every method
 * casts the host to PayWebActivity, so only that activity can host the bridge.
 */
package pay.helper;

import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;
import app.dialog.QsDialog;
import app.event.PayEvent;
import app.net.RequestParams;
import app.ui.callbacks.ShowErrorDialogTask;
import app.util.GsonHolder;
import app.util.Navigator;
import app.util.UiUtils;

import com.evledex.db.DatabaseUtil;
import com.evledex.tos.BaseResultTO;
import com.evledex.uis.activities.PayWebActivity;

public final class PayWebBridge {
    public final PayWebHost host;
    public PayWebBridge(PayWebHost host) { this.host = host; }

    @android.webkit.JavascriptInterface public void rechargeOk() {
        PayWebHost host = this.host;
        // The activity finishes before the event is posted. PayEvent(0) marks success here and
        // PayEvent(1) marks failure in rechargeFailed.
        if (host != null && onBridgeHost()) {
            ((PayWebActivity) host).finish();
            EventBus.getDefault().post(new PayEvent(0));
        }
    }
    @android.webkit.JavascriptInterface public void rechargeFailed() {
        PayWebHost host = this.host;
        if (host != null && onBridgeHost()) {
            ((PayWebActivity) host).finish();
            EventBus.getDefault().post(new PayEvent(1));
        }
    }
    @android.webkit.JavascriptInterface public void showCustomerService() {
        PayWebHost payWebHost = this.host;
        if (payWebHost != null && onBridgeHost()) {
            PayWebActivity payWebActivity = (PayWebActivity) payWebHost;
            // Bridge calls come on the WebView's own thread; the dialog is made and shown on the UI thread.
            payWebActivity.runOnUiThread(() -> {
                // With no customer service data only a toast shows. Otherwise the dialog is built
                // once from getAccountQQ and cached in payConfig, so later calls reuse it.
                if (payWebActivity.customerService == null) {
                    UiUtils.showToast("暂未获取到客服信息");
                } else {
                    if (payWebActivity.payConfig == null) {
                        String accountQQ = payWebActivity.customerService.getAccountQQ();
                        payWebActivity.customerService.getChargeQQ();
                        payWebActivity.customerService.getWelfareQQ();
                        QsDialog qsDialog = new QsDialog(payWebActivity, accountQQ);
                        payWebActivity.payConfig = qsDialog;
                    }
                    payWebActivity.payConfig.show();
                }
            });
        }
    }
    @android.webkit.JavascriptInterface public void showRechargeRecord() {
        PayWebHost host = this.host;
        if (host != null && onBridgeHost()) {
            Navigator.openRechargeRecord((PayWebActivity) host);
        }
    }

    @android.webkit.JavascriptInterface public void showSource(String body) {
        PayWebHost host = this.host;
        if (host != null && onBridgeHost()) {
            PayWebActivity activity = (PayWebActivity) host;
            String guildIdStr = RequestParams.guildId;
            // Bodies that are not plain JSON arrive encrypted
            if (!TextUtils.isEmpty(body) && !body.startsWith("{")) {
                body = DatabaseUtil.decryptBody(body);
            }
            if (body != null) {
                BaseResultTO baseResultTO = GsonHolder.getGson().fromJson(body, BaseResultTO.class);
                // Only a parsed result whose code is not 200 shows the error dialog, which is
                // posted to the UI thread.
                if (baseResultTO != null && baseResultTO.getCode() != 200) {
                    activity.runOnUiThread(new ShowErrorDialogTask(activity, baseResultTO));
                }
            }
        }
    }

    /** Whether the page calling in is on the host the bridge was added for. */
    private boolean onBridgeHost() {
        PayWebActivity activity = (PayWebActivity) host;
        // TextUtils.equals treats two nulls as equal, so a page with no recorded host passes when
        // no bridge host is set either.
        return TextUtils.equals(activity.pageHost, activity.bridgeHost);
    }

    public interface PayWebHost {}
}
