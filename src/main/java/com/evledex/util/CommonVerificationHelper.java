/*
 * Runs one human-verification round and reports the outcome through ValidCodeCallback.
 * startVerification asks the server for a config under a freshly generated random action id,
 * stores the reply in commonVerInputTo, and verify picks one of three challenge flows from its
 * validType. Two flows report back directly from their SDK listeners. The popup-activity flow
 * finishes only when the host activity forwards its result to CustomActivityResult. That last step
 * reads commonVerInputTo and tencentBizState, which must still hold the values set earlier in the
 * same round.
 */
package com.evledex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorrevik.graphicsver.GraphicVerificationSdk;
import com.evledex.nets.BaseObserver;
import com.evledex.nets.SygNetService;
import com.evledex.tos.CommonVerInputTo;
import com.evledex.tos.CommonVerOutputTo;
import com.tencent.captchasdk.TCaptchaPopupActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发起验证流程：
 * startVerification()方法
 * <p>
 * 1、请求服务器获取验证配置信息
 * 2、根据服务端下发的验证类型选择验证方式（点验证、腾讯验证码、极验）
 * 3、验证结果通过ValidCodeCallback回调
 *
 * @description: 通用的验证码工具类
 */
public class CommonVerificationHelper {

    /**
     * Alphabet for randomActionId: 26 lowercase, 26 uppercase and 10 digits, 62 characters in all.
     */
    private static final String SEED = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final String DYZ = "DYZ";//点验证
    private static final String FSQ = "FSQ";//腾讯验证码
    private static final String JYZ = "JYZ";//极验
    /**
     * Request code passed to startActivityForResult; CustomActivityResult ignores any result not
     * carrying it.
     */
    private static final int REQ_CODE_TENCENT_VERIFY = 1086;
    /**
     * Sent both in the config request and to the point-verification SDK.
     */
    public static final String AccessId = "2";
    public static final int ERROR_2000_VCODE_ERROR = 2001;//验证码验证错误状态码
    private Activity activity;
    private ValidCodeCallback callback;
    /**
     * Written by tencentVerify and read back in CustomActivityResult, so it must survive until the
     * popup returns its result.
     */
    private String tencentBizState = "";
    /**
     * Server config from the latest startVerification; each verification path and
     * CustomActivityResult read it, so they need a prior successful config call.
     */
    private CommonVerInputTo commonVerInputTo;

    /**
     * The activity shows the loading dialog, hosts every challenge UI and must forward
     * onActivityResult; the callback may be null, in which case the config reply is dropped.
     */
    public CommonVerificationHelper(Activity activity, ValidCodeCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * 发起验证
     */
    public void startVerification() {
        // Both onNext and onError dismiss this dialog, so it closes whether the request succeeds
        // or fails.
        DialogHelper.showLoadingDialog(activity, "加载中...");

        String actionId = randomActionId();
        SygNetService.getValidCode(actionId, AccessId, new BaseObserver<CommonVerInputTo>(this) {
            @Override
            public void onNext(CommonVerInputTo commonVerInputTo) {
                DialogHelper.dismissLoadingDialog();
                // Stored before the callback null check, so the config is kept even when nobody
                // listens.
                CommonVerificationHelper.this.commonVerInputTo = commonVerInputTo;
                if (callback == null) {
                    return;
                }
                if (commonVerInputTo != null) {
                    // Code 200 moves on to the challenge; code 1 gives a fixed system-error text;
                    // any other code passes the server message; a null body counts as an error
                    // rather than a failure.
                    if (commonVerInputTo.getCode() == 200) {
                        verify();
                    } else if (commonVerInputTo.getCode() == 1) {
                        callback.validFaild("系统错误");
                    } else {
                        callback.validFaild(commonVerInputTo.getMsg());
                    }
                } else {
                    callback.validError();
                }

            }

            @Override
            public void onError(Throwable e) {
                DialogHelper.dismissLoadingDialog();
                if (callback != null) {
                    callback.validError();
                }
            }
        });
    }

    /**
     * 随机ActionId
     */
    private String randomActionId() {
        // Length is nextInt(20)+10, so 10 to 29 characters; e.g. nextInt returning 5 yields a
        // 15-character id, each char drawn uniformly from SEED.
        Random r = new Random();
        int len = r.nextInt(20) + 10;//randomly choose at least 10 letters/digits from the seed list.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            int index = r.nextInt(SEED.length());
            sb.append(SEED.charAt(index));
        }
        return sb.toString();
    }

    /**
     * 开始验证
     */
    private void verify() {
        // Any validType other than the three known codes ends the round with validError.
        switch (commonVerInputTo.getValidType()) {
            case DYZ://点验证
                dcnValid();
                break;
            case FSQ://腾讯验证码
                tencentVerify();
                break;
            case JYZ://极验验证
                geetest();
                break;
            default:
                callback.validError();
        }
    }

    /**
     * 点验证
     */
    private void dcnValid() {
        // SDK result code 200 means passed, 201 means the user backed out, anything else is a
        // failure; on success the SDK's action id and raw result go back unchanged.
        GraphicVerificationSdk.getInstance(activity).verify(activity, AccessId, commonVerInputTo.getValidActionId(), (code, actionId, vResult) -> {
            LOG.d("XXX", "验证" + code + "," + actionId);
            if (code == 200) {
                CommonVerOutputTo commonVerOutputTo = new CommonVerOutputTo();
                commonVerOutputTo.setValidActionId(actionId);//验证方回调的actionID
                commonVerOutputTo.setValidVParams(vResult);//数据格式透传
                callback.validSuccess(commonVerOutputTo);
            } else if (code == 201) {
                callback.validCancel();
            } else {
                callback.validFaild("验证失败");
            }
        });
    }

    /**
     * 极验
     */
    private void geetest() {
        String challenge = commonVerInputTo.getValidContent().getChallenge();
        String gt = commonVerInputTo.getValidContent().getGt();
        // Stays 0 if the success field is missing or not numeric, so GtUtil gets false unless the
        // server sent exactly 1.
        int succ = 0;//0/1

        try {
            succ = Integer.parseInt(commonVerInputTo.getValidContent().getSuccess());
        } catch (Exception e) {
            e.printStackTrace();
        }

        GtUtil mGtUtil = new GtUtil(gt, challenge, succ == 1);

        GtUtil.GtListener gtListener = new GtUtil.GtListener() {
            @Override
            public void onCancel(int userCancel) {
                callback.validCancel();
            }

            @Override
            public void onFailed(String message) {
                callback.validFaild(message);
            }

            @Override
            public void onSuccess(String challenge, String validate, String sec_code) {
                CommonVerOutputTo commonVerOutputTo = new CommonVerOutputTo();
                // The action id comes from the server config here, not from the SDK as in the
                // point-verification path.
                commonVerOutputTo.setValidActionId(commonVerInputTo.getValidActionId()); //验证方回调的actionID，根据validType

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("geetest_challenge", challenge);
                    jsonObject.put("geetest_validate", validate);
                    jsonObject.put("geetest_seccode", sec_code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The three results are packed as one JSON string under the geetest_* keys for the
                // caller to forward as is.
                commonVerOutputTo.setValidVParams(jsonObject.toString());//数据格式透传
                callback.validSuccess(commonVerOutputTo);
            }
        };

        mGtUtil.showGtDialog(activity, gtListener);
    }

    /**
     * 执行该方法，使assets文件夹下文件存入存储空间指定目录中
     *
     * @param context 上下文
     */
    private void copyAssetsFile(Context context, String saveFile, String srcPath) {

        // Streams the asset in 8 KB chunks; IO errors are only printed and both streams are closed
        // in finally, output first.
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = context.getAssets().open(srcPath);
            out = new FileOutputStream(saveFile);
            int len = -1;
            byte[] buf = new byte[1024 * 8];
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 腾讯图形验证码
     */
    private void tencentVerify() {
        // The popup activity is given no path; the HTML is copied into the app's external files
        // dir under tcaptcha before it starts.
        String mTCaptchaHtmlPath = new File(activity.getExternalFilesDir("tcaptcha"), "tcaptcha_webview.html").getAbsolutePath();
        copyAssetsFile(activity, mTCaptchaHtmlPath, "tcaptcha_webview.html");

        String dataAppId = commonVerInputTo.getValidContent().getDataAppId();
        // Saved in the field because the result handler must echo it back as bizState.
        tencentBizState = commonVerInputTo.getValidContent().getDataBizState();

        Intent intent = new Intent(activity, TCaptchaPopupActivity.class);
        intent.putExtra("appid", dataAppId);

        // An empty or null biz state sends no map extra; otherwise it is wrapped as
        // {"dataBizState":...} and URL-encoded as UTF-8.
        if (!TextUtils.isEmpty(tencentBizState)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("dataBizState", tencentBizState);
                String encodeMap = URLEncoder.encode(jsonObject.toString(), "utf-8");
                intent.putExtra("map", encodeMap);
            } catch (JSONException | UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        activity.startActivityForResult(intent, REQ_CODE_TENCENT_VERIFY);
    }

    /**
     * Must be called from the host activity's onActivityResult, or the popup flow never reaches
     * the callback.
     */
    public void CustomActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_CODE_TENCENT_VERIFY) {
            // resultCode 0 is Activity.RESULT_CANCELED; that or a missing intent is treated as a
            // user cancel.
            if (resultCode != 0 && data != null) {
                try {
                    JSONObject jsonObject = new JSONObject(data.getStringExtra("retJson"));
                    LOG.d("XXX", "tencent retJson=" + jsonObject);
                    // ret 0 is success, -1001 is a failure with the message in info, and any other
                    // ret is a cancel.
                    int ret = jsonObject.getInt("ret");
                    if (ret == 0) {
                        String ticket = jsonObject.getString("ticket");
                        String appid = jsonObject.getString("appid");
                        String randstr = jsonObject.getString("randstr");

                        CommonVerOutputTo commonVerOutputTo = new CommonVerOutputTo();
                        commonVerOutputTo.setValidActionId(commonVerInputTo.getValidActionId()); //验证方回调的actionID，根据validType

                        JSONObject obj = new JSONObject();
                        // Success payload combines the stored biz state with the popup's appid,
                        // ticket and randstr plus ret 0, serialized to one JSON string.
                        obj.put("bizState", tencentBizState);
                        obj.put("appid", appid);
                        obj.put("ticket", ticket);
                        obj.put("randstr", randstr);
                        obj.put("ret", 0);

                        commonVerOutputTo.setValidVParams(obj.toString());//数据格式透传
                        callback.validSuccess(commonVerOutputTo);

                    } else if (ret == -1001) {
                        callback.validFaild(jsonObject.getString("info"));
                    } else {
                        callback.validCancel();
                    }
                } catch (JSONException e) {
                    // A missing key or malformed retJson ends the round as a failure carrying the
                    // parser message.
                    e.printStackTrace();
                    callback.validFaild(e.getLocalizedMessage());
                }
            } else {
                callback.validCancel();
            }
        }
    }

    /**
     * Each round ends in exactly one of these calls; validError covers transport faults, a missing
     * config body and unknown verification types.
     */
    public interface ValidCodeCallback {

        /**
         * 取消
         */
        void validCancel();

        /**
         * 失败
         */
        void validFaild(String msg);

        /**
         * 验证成功
         */
        void validSuccess(CommonVerOutputTo dataBean);

        /**
         * 错误
         */
        void validError();

    }

}
