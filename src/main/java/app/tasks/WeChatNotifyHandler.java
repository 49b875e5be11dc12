package app.tasks;

import android.os.Handler;
import android.os.Message;

import com.bramelio.plugin.inner_plugin.wechatwp.activity.WeChatNotifyActivity;

import payflow.PayFlowController;

/**
 * @Description: 微信通知处理器
 */
public final class WeChatNotifyHandler extends Handler {

    public final WeChatNotifyActivity activity;

    public WeChatNotifyHandler(WeChatNotifyActivity activity) {
        this.activity = activity;
    }

    /**
     * Message 0 calls a.a() only while a is set and the activity is not finishing. Message 1 calls
     * g() and then finishes the pay flow. Any other code does nothing.
     */
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        WeChatNotifyActivity notifyActivity = activity;
        if (msg.what == 0 && notifyActivity.a != null && !notifyActivity.isFinishing()) {
            notifyActivity.a.a();
        }
        if (msg.what == 1) {
            notifyActivity.g();
            PayFlowController.INSTANCE.finishFlow();
        }
    }
}
