/*
 * Turns an Alipay-style result map carried in a Message into a pay-flow outcome. handleMessage
 * reads the "resultStatus" entry and maps its numeric code to a PayCallStatus code, adding an
 * error code and message for failures. It then fails or cancels PayFlowController.instance to
 * match. Whatever the outcome, it finally calls d() on the activity and HexTable.payLoader.load().
 */
package app.bramelio.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.minigame.MiniGameHelper;
import app.bramelio.flow.PayFlowController;
import app.bramelio.flow.PayUiHelper;
import app.bramelio.status.PayCallStatus;
import app.bramelio.util.HexTable;

import com.bramelio.plugin.presenter.PayMethodActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class PayResultHandler extends Handler {
    public final PayMethodActivity activity;

    public PayResultHandler(PayMethodActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // msg.obj must be a Map, such as the one AlipayPayThread posts; any other type fails this
        // cast.
        Map resultMap = (Map) msg.obj;
        MiniGameHelper.logDebug(resultMap);
        String PAY_MHT_UNKNOWN = PayCallStatus.CALL_MHT_UNKNOWN.code;
        String PAY_MHT_CANCEL = PayCallStatus.CALL_MHT_CANCEL.code;
        String PAY_MHT_SUCCESS = PayCallStatus.CALL_MHT_SUCCESS.code;
        String PAY_MHT_FAIL = PayCallStatus.CALL_MHT_FAIL.code;
        //对返回码进行处理
        Map<String, String> callBackMap = null;
        if (null != resultMap) {
            callBackMap = new HashMap<String, String>();
            // If the key is absent, resultStatus stays "0", which falls to the default case and is
            // reported as unknown.
            String resultStatus = "0";
            Set<String> keySet = resultMap.keySet();
            // Only the "resultStatus" value is kept; the "result" and "memo" entries are looked up
            // and then discarded.
            for (String key : keySet) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = (String) resultMap.get(key);
                } else if (TextUtils.equals(key, "result")) {
                    // resultStatus 为“9000”则代表支付成功
                    resultMap.get(key);
                } else if (TextUtils.equals(key, "memo")) {
                    resultMap.get(key);
                }
            }
            // Integer.valueOf throws NumberFormatException if the status is null or not a number,
            // so it must be numeric text such as "9000".
            switch (Integer.valueOf(resultStatus)) {
                //支付成功
                case 9000: {
                    callBackMap.put("respCode", PAY_MHT_SUCCESS);
                    break;
                }


                //支付取消
                case 6001: {
                    callBackMap.put("respCode", PAY_MHT_CANCEL);
                    break;
                }

                //网络连接超时
                case 6002: {
                    callBackMap.put("respCode", PAY_MHT_FAIL);
                    callBackMap.put("errorCode", "PE002");
                    callBackMap.put("respMsg", "网络连接超时");
                    break;
                }
                //交易失败
                case 8000:
                // Both 8000 and 4000 share this failure entry: for example, "4000" gives respCode
                // CALL_MHT_FAIL with errorCode PE004.
                case 4000: {
                    callBackMap.put("respCode", PAY_MHT_FAIL);
                    callBackMap.put("errorCode", "PE004");
                    callBackMap.put("respMsg", "渠道方交易失败");
                    break;
                }

                // Any other code, for example 5000, is reported as unknown with errorCode PE010.
                default:
                    callBackMap.put("respCode", PAY_MHT_UNKNOWN);
                    callBackMap.put("errorCode", "PE010");
                    callBackMap.put("respMsg", "渠道方其他未知失败");
                    break;
            }
        }

        String respCode = callBackMap.get("respCode");
        String errorCode = callBackMap.get("errorCode");
        String respMsg = callBackMap.get("respMsg");
        //返回成功
        if (PAY_MHT_SUCCESS.equals(respCode)) {
            PayUiHelper successCallback = PayFlowController.instance;
        }
        //返回失败
        if (PAY_MHT_FAIL.equals(respCode)) {
            PayFlowController.instance.fail();
        }
        //用户取消
        if (PAY_MHT_CANCEL.equals(respCode)) {
            PayFlowController.instance.cancel();
        }
        //未知错误
        if (PAY_MHT_UNKNOWN.equals(respCode)) {
            PayUiHelper unknownCallback = PayFlowController.instance;
        }
        // These two calls run for every outcome.
        activity.d();
        HexTable.payLoader.load();

    }
}
