/*
 * Wraps the Geetest GT3 captcha flow for one verification. The constructor stores the gt id,
 * challenge and success flag. showGtDialog records the activity and builds an inner GtDialog,
 * whose constructor starts X5 environment setup with that activity; it then configures a
 * GT3ConfigBean with a listener and starts the custom flow. When the user taps the captcha button,
 * the listener packs the stored values into the api1 JSON and requests verification. The result
 * JSON is parsed and passed to GtListener.onSuccess, while errors and closes go to onFailed or
 * onCancel.
 */
package com.evledex.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.tencent.smtt.sdk.QbSdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装极验
 */
public class GtUtil {
    private String gtId;
    private String challenge;
    private Activity activity;
    /**
     * Server-supplied flag that onButtonClick sends as "success": 1 when true and 0 when false.
     */
    private boolean success;

    /**
     * Outcome callbacks for the caller: onSuccess gets the three values parsed from the result
     * JSON, onFailed gets a short message, and onCancel gets the close code from the SDK.
     */
    public interface GtListener {
        void onCancel(int type);

        void onFailed(String msg);

        void onSuccess(String challenge, String validate, String seccode);
    }

    /**
     * Only stores the values; no SDK work happens until showGtDialog is called.
     */
    public GtUtil(String gtId, String challenge, boolean success) {
        this.gtId = gtId;
        this.challenge = challenge;
        this.success = success;
    }

    /**
     * The activity must be assigned before GtDialog is constructed, because its constructor and
     * showGtDialog both read this outer field; each call builds a fresh GtDialog and
     * GT3GeetestUtils.
     */
    public void showGtDialog(Activity activity, final GtListener gtListener) {
        this.activity = activity;
        new GtDialog().showGtDialog(gtId, challenge, success, gtListener);
    }


    /**
     * 内部类，单独管理自己
     */
    private class GtDialog {
        private static final String TAG = "GtUtil";
        /**
         * Created in showGtDialog; the listener callbacks dismiss the dialog through this same
         * instance.
         */
        private GT3GeetestUtils geeTest;

        /**
         * Starts X5 environment initialization with the outer activity; both callbacks only log.
         */
        private GtDialog() {
            QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
                @Override
                public void onViewInitFinished(boolean b) {
                    Log.e(TAG, " onViewInitFinished is " + b);
                }

                @Override
                public void onCoreInitFinished() {
                    Log.e(TAG, "onCoreInitFinished");
                }
            };

            QbSdk.initX5Environment(activity, cb);
        }


        /**
         * Sets up the config and listener, then starts the flow; the api1 parameters are attached
         * only later, in onButtonClick, before getGeetest is called.
         */
        private void showGtDialog(String id, String challenge,
                                  boolean success, final GtListener gtListener) {
            Log.d(TAG, "showGtDialog " + "challenge=" + challenge + ", id=" + id + ", success=" + success);
            // A new SDK helper is bound to the activity on every call.
            geeTest = new GT3GeetestUtils(activity);

            // 配置bean

            final GT3ConfigBean gt3ConfigBean = new GT3ConfigBean();
            // 设置验证模式
            gt3ConfigBean.setPattern(1);
            // 设置点击灰色区域是否消失
            gt3ConfigBean.setCanceledOnTouchOutside(false);
            // 设置语言，如果为null则使用系统默认语言
            gt3ConfigBean.setLang(null);
            // 设置加载webview超时时间，单位毫秒
            gt3ConfigBean.setTimeout(10000);
            // 设置webview请求超时
            gt3ConfigBean.setWebviewTimeout(10000);
            // 设置回调监听
            gt3ConfigBean.setListener(new GT3Listener() {

                /**
                 * 验证码加载完成
                 */
                @Override
                public void onDialogReady(String duration) {
                    Log.e("GtUtil", "GT3BaseListener-->onDialogReady-->" + duration);
                }

                /**
                 * 验证结果
                 * @param result 验证结果
                 */
                @Override
                public void onDialogResult(String result) {
                    Log.e("GtUtil", "GT3BaseListener-->onDialogResult-->" + result);
                    // A null or empty result reports "获取验证码失败！" and shows a toast; in every branch
                    // the captcha dialog is dismissed afterwards.
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            // getString throws JSONException when any of the three keys is
                            // missing, so a partial result goes to onFailed("json error") instead
                            // of onSuccess.
                            JSONObject jsonObject = new JSONObject(result);
                            String geetest_challenge = jsonObject.getString("geetest_challenge");
                            String geetest_validate = jsonObject.getString("geetest_validate");
                            String geetest_seccode = jsonObject.getString("geetest_seccode");

                            gtListener.onSuccess(geetest_challenge, geetest_validate, geetest_seccode);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            gtListener.onFailed("json error");
                        }

                    } else {
                        gtListener.onFailed("获取验证码失败！");
                        UiUtil.toast("获取验证码失败！");

                    }
                    // 手动关闭弹窗
                    geeTest.dismissGeetestDialog();
                }

                /**
                 * 仅做日志输出
                 * @param result 接口返回字符串
                 */
                @Override
                public void onStatistics(String result) {
                    Log.e("GtUtil", "GT3BaseListener-->onStatistics-->" + result);
                }

                /**
                 * 关闭验证码
                 */
                @Override
                public void onClosed(final int num) {
                    Log.e("GtUtil", "GT3BaseListener-->onClosed-->" + num);
                    // With no activity the cancel is reported on the current thread; otherwise it
                    // is posted to the UI thread.
                    if (activity == null) {
                        gtListener.onCancel(num);
                        return;
                    }
                    activity.runOnUiThread(() -> gtListener.onCancel(num));
                }

                /**
                 * 验证码状态码回调，仅做日志输出
                 */
                @Override
                public void onReceiveCaptchaCode(int code) {
                    Log.e("GtUtil", "GT3BaseListener-->onReceiveCaptchaCode-->" + code);
                }

                /**
                 * 验证成功回调，不需要处理
                 */
                @Override
                public void onSuccess(String result) {
                    Log.e("GtUtil", "GT3BaseListener-->onSuccess-->" + result);
                }

                /**
                 * 验证码失败
                 */
                @Override
                public void onFailed(GT3ErrorBean errorBean) {
                    Log.e("GtUtil", "GT3BaseListener-->onFailed-->" + errorBean.toString());
                    // Failure closes both the app's loading dialog and the captcha dialog before
                    // reporting to the caller.
                    DialogHelper.dismissLoadingDialog();
                    geeTest.dismissGeetestDialog();
                    gtListener.onFailed("获取验证码失败！");

                }

                /**
                 * 点击后传入api1参数并开始验证
                 */
                @Override
                public void onButtonClick() {
                    Log.e("GtUtil", "onButtonClick api1?");
                    // Builds api1 from the constructor values: success=true becomes "success":1,
                    // and challenge and id go under "challenge" and "gt", with "new_captcha" as
                    // the string "true".
                    JSONObject object = new JSONObject();
                    try {
                        object.put("success", success ? 1 : 0);
                        object.put("challenge", challenge);
                        object.put("gt", id);
                        object.put("new_captcha", "true");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The JSON goes into the same bean that was passed to init, and only then does
                    // getGeetest start the request.
                    gt3ConfigBean.setApi1Json(object);
                    geeTest.getGeetest();
                }
            });

            // 初始化配置
            geeTest.init(gt3ConfigBean);
            // 开启验证
            geeTest.startCustomFlow();
        }
    }
}
