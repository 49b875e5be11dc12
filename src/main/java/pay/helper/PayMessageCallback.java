/*
 * Handler callback that turns an in-app payment result string into a pay status. A message with
 * what 1 carries the raw result in obj, which AliPayResult parses. Status 9000 reports code 200
 * and SUCCESS, and 6001 reports -2 and CANCEL. Any other status posts a toast, then reports -1
 * with FAILED.
 */
package pay.helper;

import android.os.Handler;
import android.os.Message;

import com.evledex.util.pay.AliPayResult;

public final class PayMessageCallback implements Handler.Callback {
    public final PayHelper payHelper;
    public PayMessageCallback(PayHelper payHelper) { this.payHelper = payHelper; }

    @Override
    public final boolean handleMessage(Message msg) {
        // Other message codes return false, so the Handler falls back to its own handleMessage.
        if (msg.what != 1) return false;
        AliPayResult payResult = new AliPayResult((String) msg.obj);
        String resultStatus = (String) payResult.resultStatus;
        if (android.text.TextUtils.equals(resultStatus, "9000")) {
            android.util.Log.i("PayHelper", "支付成功");
            payHelper.paySucceeded = true;
            PayHelper.reportResult(payHelper, 200, "支付成功");
            PayHelper.setPayStatus(payHelper, "SUCCESS");
        } else if (android.text.TextUtils.equals(resultStatus, "6001")) {
            // Because the code is -2, reportResult returns at once and a cancel loads no result
            // page.
            PayHelper.reportResult(payHelper, -2, "支付取消");
            PayHelper.setPayStatus(payHelper, "CANCEL");
        } else {
            String msg2;
            if (android.text.TextUtils.equals(resultStatus, "8000")) {
                msg2 = "支付结果确认中";
                // The toast is posted to the helper's handler, so it shows on that handler's
                // Looper thread.
                payHelper.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        android.widget.Toast.makeText(payHelper.activity, "支付结果确认中", android.widget.Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                msg2 = "支付失败";
                payHelper.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        android.widget.Toast.makeText(payHelper.activity, "支付失败", android.widget.Toast.LENGTH_SHORT).show();
                    }
                });
            }
            PayHelper.reportResult(payHelper, -1, msg2);
            PayHelper.setPayStatus(payHelper, "FAILED");
        }
        return true;
    }
}
