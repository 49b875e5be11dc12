/*
 * Runs the Alipay SDK's payV2 call for the given order string on a separate thread, then posts the
 * returned result map as a Message's obj through the activity's m; an exception is only logged, so
 * no message is sent.
 */
package app.bramelio.pay;

import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.bramelio.plugin.presenter.PayMethodActivity;

import java.util.Map;

public final class AlipayPayThread extends Thread {
    public final PayMethodActivity activity;
    public final String payInfo;

    public AlipayPayThread(PayMethodActivity payMethodActivity, String param) {
        this.activity=payMethodActivity;
        this.payInfo=param;
    }

    @Override
    public final void run() {
        try {
            // payV2 blocks until the Alipay flow returns, which is why this runs in its own
            // Thread.
            Map result = new PayTask(this.activity).payV2(this.payInfo, true);
            Message msg = this.activity.m.obtainMessage();
            msg.obj = result;
            this.activity.m.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("bramelio", "调起支付宝jar错误");
        }
    }
}
