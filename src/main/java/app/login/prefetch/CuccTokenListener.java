/*
 * Handles the carrier SDK's result string for a CUCC token request. It parses the string as JSON,
 * and when resultCode is 100 and resultData holds a non-empty accessCode, it hands that code to
 * AuthManager.handleAccessCode. Every other outcome is reported through owner.callback.authFailed.
 * The request context set once in the constructor (app id, start time, timeout, task id, policy
 * type) is forwarded unchanged to whichever path runs, so success and failure reports carry the
 * same request identity.
 */
package app.login.prefetch;

import com.unicom.online.account.shield.ResultListener;

import org.json.JSONObject;

import app.net.AppHelper;
import auth.AuthCallback;
import db.Logger2;

/**
 * 联通取号结果监听处理类
 */
public final class CuccTokenListener implements ResultListener {
    /**
     * Supplies the callback used for every failure report and is passed through to
     * handleAccessCode on success.
     */
    public final AuthManager owner;

    public final String operator;
    public final String appId;
    public final long startTime;
    public final long timeoutMillis;
    public final long taskId;
    public final int operatorType;


    public CuccTokenListener(AuthManager owner, String appId,
                      long startTime, long time, long taskID, int cuccPolicyId) {
        this.owner = owner;
        // Fixed label sent with every report from this listener, whatever the constructor
        // receives.
        this.operator = "CUCC";
        this.appId = appId;
        this.startTime = startTime;
        this.timeoutMillis = time;
        this.taskId = taskID;
        this.operatorType = cuccPolicyId;
    }


    @Override
    public final void onResult(String data) {

        try {
            if (AppHelper.isValidString(data)) {
                JSONObject response = new JSONObject(data);
                final int responseCode = response.optInt("resultCode");
                String msg = response.optString("resultMsg");
                JSONObject resultData = response.optJSONObject("resultData");
                JSONObject seq = response.optJSONObject("seq");
                // Success needs both code 100 and a resultData object; for example, code 100 with
                // no resultData makes optJSONObject return null and falls to the failure branch
                // with detail code 2003.
                if (100 == responseCode && resultData != null) {
                    String accessCode = resultData.optString("accessCode");
                    if (AppHelper.isValidString(accessCode)) {
                        AuthManager.handleAccessCode(owner, operator, accessCode, "", appId, startTime, timeoutMillis, taskId);
                    } else {
                        owner.callback.authFailed(2003, responseCode, "获取token失败", "resultMsg" + msg
                                + "resultData:" + resultData + "msg:" + resultData + "seq:" + seq, operatorType, operator,
                                startTime, timeoutMillis, taskId);

                    }
                } else {
                    owner.callback.authFailed(2003, responseCode, "获取token失败", "resultMsg" + msg
                            + "resultData:" + resultData + "msg:" + resultData + "seq:" + seq, operatorType, operator,
                            startTime, timeoutMillis, taskId);

                }

            } else {
                // With no parsable response there is no result code to report, so 2003 fills both
                // code arguments.
                owner.callback.authFailed(2003, 2003, "获取token失败", "auth token faileds isEmpty",
                        operatorType, operator, startTime, timeoutMillis, taskId);

            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.logError("ExceptionShanYanTask", "mCUCCAuth Exception", e);
            owner.callback.authFailed(1014, 1014, "异常", "SDK Exception"
                            + "mCUCCAuth--Exception_e=" + e,
                    operatorType, operator, startTime, timeoutMillis, taskId);

        }
    }

}
