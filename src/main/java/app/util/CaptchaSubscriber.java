/*
 * Handles the server's reply to a captcha-setup request and starts the verification flow that the
 * reply asks for. onNext hides the loading dialog, stores the reply on the shared CaptchaSession
 * and, when the session has a callback, picks one of three providers from the reply's valid type.
 * These are a graphic verification SDK, a Tencent captcha popup activity fed an HTML page copied
 * from assets, or a GtUtil dialog. A non-200 code, a null reply or an unknown type only shows a
 * toast. onError also hides the dialog, and it shows a toast only when a callback is set.
 */
package app.util;

import com.dorrevik.graphicsver.GraphicVerificationSdk;
import com.evledex.util.GtUtil;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.login.ShanYanCustomViewAdapter;
import app.net.ApiObserver;
import com.evledex.tos.CommonVerInputTo;
import com.tencent.captchasdk.TCaptchaPopupActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class CaptchaSubscriber extends ApiObserver {
    /**
     * Session that receives the reply in its input field; its callback, activity and text fields
     * steer the flow below.
     */
    public final CaptchaSession captchaHolder;

    /**
     * The first session is kept for the flow; the second goes only to the ApiObserver constructor.
     */
    public CaptchaSubscriber(CaptchaSession captchaHolder, CaptchaSession CaptchaSession) {
        super(CaptchaSession);
        this.captchaHolder = captchaHolder;
    }

    @Override
    public final void onError(Throwable th) {
        DialogUtil.dismissLoadingDialog();
        // Without a callback, a failure only closes the dialog and shows nothing.
        if (captchaHolder.callback != null) {
            UiUtils.showToast("验证出错");
        }
    }

    @Override
    public final void onNext(Object o) {
        CommonVerInputTo input = (CommonVerInputTo) o;
        DialogUtil.dismissLoadingDialog();
        captchaHolder.input = input;
        // With no callback nothing is started, although the reply has already been stored on the
        // session above.
        if (captchaHolder.callback != null) {
            if (input != null) {
                if (input.getCode() == 200) {
                    String validType = captchaHolder.input.getValidType();
                    // 65535 marks "no match", which falls through to the error toast; 0, 1 and 2
                    // stand for DYZ, FSQ and JYZ.
                    char c = 65535;
                    // Case labels are the strings' hash codes; the equals check inside each case
                    // rules out other strings that share that hash.
                    switch (validType.hashCode()) {
                        case 68197:
                            if (validType.equals("DYZ")) c = 0;
                            break;
                        case 69924:
                            if (validType.equals("FSQ")) c = 1;
                            break;
                        case 73963:
                            if (validType.equals("JYZ")) c = 2;
                            break;
                        default:
                            break;
                    }

                    Activity activity = captchaHolder.activity;
                    if (c == 0) {
                        String validActionId = captchaHolder.input.getValidActionId();
                        ShanYanCustomViewAdapter onVerifiedListener = new ShanYanCustomViewAdapter(captchaHolder);
                        // The outcome is reported to ShanYanCustomViewAdapter, which holds the
                        // session.
                        GraphicVerificationSdk.getInstance(activity).verify(activity, "2", validActionId, onVerifiedListener);
                    } else if (c != 1) {
                        if (c != 2) {
                            UiUtils.showToast("验证出错");
                        } else {
                            String gt = captchaHolder.input.getValidContent().getGt();
                            String challenge = captchaHolder.input.getValidContent().getChallenge();
                            int success = 0;
                            try {
                                // A missing or unparsable success value leaves 0, so the dialog
                                // gets false; only a value parsing to 1 gives true.
                                success = Integer.parseInt(captchaHolder.input.getValidContent().getSuccess());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            new GtUtil(gt, challenge, success == 1).showGtDialog(activity, new RegCaptchaCallback(captchaHolder));
                        }
                    } else {
                        // On each FSQ reply the page is copied from assets to
                        // tcaptcha/tcaptcha_webview.html under the app's external files dir,
                        // overwriting any earlier copy.
                        String path = new File(activity.getExternalFilesDir("tcaptcha"), "tcaptcha_webview.html").getAbsolutePath();
                        FileOutputStream out = null;
                        InputStream in = null;
                        try {
                            in = activity.getAssets().open("tcaptcha_webview.html");
                            out = new FileOutputStream(path);
                            byte[] buffer = new byte[8192];
                            while (true) {
                                //写入html文件
                                int value = in.read(buffer);
                                // read returns -1 at end of stream, which ends the loop.
                                if (value <= 0) {
                                    break;
                                } else {
                                    out.write(buffer, 0, value);
                                }
                            }
                        } catch (IOException e) {
                            // A copy failure is only logged; the popup activity is still launched
                            // below.
                            e.printStackTrace();
                        } finally {
                            try {
                                if (out != null) {
                                    out.close();
                                }
                                if (in != null) {
                                    in.close();
                                }
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }
                        }
                        String appid = captchaHolder.input.getValidContent().getDataAppId();
                        // The biz state is kept on the session as well as being passed to the
                        // popup.
                        captchaHolder.text = captchaHolder.input.getValidContent().getDataBizState();
                        Intent intent = new Intent(activity, TCaptchaPopupActivity.class);
                        intent.putExtra("appid", appid);
                        // The map extra is added only for a non-empty biz state; it carries
                        // {"dataBizState": ...} as URL-encoded UTF-8 JSON.
                        if (!TextUtils.isEmpty(captchaHolder.text)) {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("dataBizState", captchaHolder.text);
                                intent.putExtra("map", URLEncoder.encode(object.toString(), "utf-8"));
                            } catch (JSONException | UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        // The outcome comes back to this activity's onActivityResult under request
                        // code 1086.
                        activity.startActivityForResult(intent, 1086);
                    }
                } else if (captchaHolder.input.getCode() == 1) {
                    UiUtils.showToast("系统错误");
                } else {
                    UiUtils.showToast(captchaHolder.input.getMsg());
                }
            } else {
                UiUtils.showToast("验证出错");
            }
        }
    }
}
