/*
 * Performs a signed round trip. The caller's JSON has deviceInfo dropped, is encrypted with the
 * app key and is sent with the response key. The reply is parsed into a map and its signature is
 * checked against the app key. Its responseCode then decides between success and error results.
 */
package app.request;

import app.common.CommonUtil2;
import app.constants.KeyConstants;
import app.constants.RequestConstants;
import app.crypto.CryptoUtil;
import app.minigame.MiniGameHelper;
import app.net.AppHelper;
import app.result.ApiResult;
import app.signing.PermissionCallback;
import app.task.RequestTask;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignedRequest extends BaseRequest {
    public SignedRequest(RequestTask requestTask) {
        super(requestTask);
    }

    @Override
    public final ApiResult request(String... strArr) {
        String str;
        // Response code the reply must carry to reach successResult; any other code goes to
        // errorResult.
        String str2 = "A001";
        String str3 = null;
        try {
            String str4 = strArr[0];
            MiniGameHelper.logDebug("调用了SK001接口");
            try {
                JSONObject jSONObject = new JSONObject(str4);
                // A null value removes deviceInfo from the payload
                jSONObject.put("deviceInfo", str3);
                str4 = jSONObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                str4 = null;
            }
            String str5 = RequestConstants.appKey;
            // The same appKey encrypts the outgoing payload here and later verifies the reply's
            // signature.
            str4 = CryptoUtil.encrypt(str5, str4.getBytes());
            MiniGameHelper.logDebug("请求的原始报文 = " + str4);
            str4 = send(KeyConstants.responseKey, str4);
            // An empty or blank reply counts as a failure before any parsing is attempted.
            if (CommonUtil2.isBlankString(str4)) {
                return failureResult();
            }
            HashMap parseJsonToMap = PermissionCallback.parseJsonToMap(str4);
            // The sign string is rebuilt from the parsed fields so it can be checked against the
            // reply's signature field.
            str = PermissionCallback.buildSignString(parseJsonToMap);
            MiniGameHelper.logDebug("验签的报文 = " + str);
            if (!CommonUtil2.verifySignature(str, (String) parseJsonToMap.get("signature"), str5)) {
                return signatureFailure();
            }
            MiniGameHelper.logDebug("收到的报文 = " + str4);
            if (!CommonUtil2.equalsSafe(str2, (String) parseJsonToMap.get("responseCode"))) {
                return errorResult(parseJsonToMap);
            }
            return successResult(parseJsonToMap);
        } catch (Throwable th) {
            th.printStackTrace();
            Thread.currentThread();
            AppHelper.reportException(th);
            return failureResult();
        }
    }

    @Override
    public final String buildPayload(String... strArr) {
        return null;
    }
}
