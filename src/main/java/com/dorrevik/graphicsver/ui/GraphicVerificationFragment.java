/*
 * Shows a captcha dialog: it fetches a Base64 image from the server, lets the user type the code,
 * and reports the outcome through a VerifyCallback. show() packs the ids into the arguments, and
 * onViewCreated reads them back and starts the first load. The action id links an image request to
 * its later verify request. It is minted when empty and sent with refresh=true when reused. It is
 * cleared whenever the server says it expired, so the next load mints a new one. Success reports
 * 200 and dismisses; closing or cancelling reports 201.
 */
package com.dorrevik.graphicsver.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrevik.graphicsver.VerifyCallback;
import com.evledex.oaidfacade.net.BaseTO;
import com.dorrevik.graphicsver.data.GetCodeTO;
import com.dorrevik.graphicsver.data.VerifyTO;
import com.dorrevik.graphicsver.net.ApiEntity;
import com.dorrevik.graphicsver.net.ApiHelper;
import com.evledex.oaidfacade.net.GsonHttpCallback;
import com.dorrevik.graphicsver.util.HttpHelper;
import com.dorrevik.graphicsver.util.Resource;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.UUID;

public class GraphicVerificationFragment extends BaseFragment implements View.OnClickListener {

    private static final String KEY_ACCESS_ID = "KEY_ACCESS_ID";
    public static final String KEY_ACTION_ID = "KEY_ACTION_ID";
    /**
     * Sent unchanged with both the image request and the verify request.
     */
    private String accessId;
    //弹窗的唯一id
    private String actionId;
    //回调
    private VerifyCallback callback;
    //验证码文字
    private TextView verHintTv;
    //验证码的图片
    private ImageView verImage;
    //验证码的输入框
    private EditText codeEt;
    //刷新验证码的
    private ImageView refresh;
    //关闭按钮
    private ImageView close;

    /**
     * The action id is stored only when non-empty, so an empty one reads back as null. The
     * callback is set on the returned instance, not in the Bundle. If the base show returns null,
     * null is returned and the callback is dropped.
     */
    public static GraphicVerificationFragment show(Activity activity,
            String accessId, String actionId, VerifyCallback callback) {
        Bundle arguments = new Bundle();
        arguments.putInt("KEY_CONTENT_LAYOUT_ID", Resource.layout.gv_main);
        arguments.putString(KEY_ACCESS_ID, accessId);
        if (!TextUtils.isEmpty(actionId)) {
            arguments.putString(KEY_ACTION_ID, actionId);
        }
        GraphicVerificationFragment fragment = show(activity,
                GraphicVerificationFragment.class, arguments);
        if (fragment == null) {
            return null;
        }
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        verHintTv = (TextView) view.findViewById(Resource.id.gv_ver_hint_tv);
        verImage = (ImageView) view.findViewById(Resource.id.gv_ver_image);
        codeEt = (EditText) view.findViewById(Resource.id.gv_code_et);
        refresh = (ImageView) view.findViewById(Resource.id.gv_refresh);
        close = (ImageView) view.findViewById(Resource.id.gv_close);

        verHintTv.setOnClickListener(this);
        refresh.setOnClickListener(this);
        close.setOnClickListener(this);
        codeEt.setOnEditorActionListener(onEditorActionListener);
        Bundle bundle = getArguments();
        accessId = bundle.getString(KEY_ACCESS_ID);
        actionId = bundle.getString(KEY_ACTION_ID);

        loadCaptchaImage();
    }

    /**
     * setImageError
     */
    private void setErrorImage() {
        verImage.setImageResource(Resource.drawable.gv_img_error);
    }

    /**
     * base64的图片转化成Bitmap
     */
    public Bitmap stringtoBitmap(String string) {
        //将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        // Returns null both for text that is not valid Base64 (the exception is caught) and for
        // bytes BitmapFactory cannot decode. setCaptchaImage shows the error image in either case.
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 设置验证码图片
     */
    private void setCaptchaImage(String image) {
        Bitmap bitmap = stringtoBitmap(image);
        if (bitmap == null) {
            setErrorImage();
            return;
        }
        verImage.setImageBitmap(bitmap);
    }

    /**
     * loadCode
     */
    private void loadCaptchaImage() {
        AnimationDrawable animDrawable;
        // Context.getDrawable exists from API 21, and older versions use the Resources overload.
        // The placeholder keeps animating until a response replaces the drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animDrawable = (AnimationDrawable) context
                    .getDrawable(Resource.drawable.gv_img_placeholder);
        } else {
            animDrawable = (AnimationDrawable) context.getResources()
                    .getDrawable(Resource.drawable.gv_img_placeholder);
        }
        // 设置ImageView的图片为一个AnimationDrawable动画
        verImage.setImageDrawable(animDrawable);
        verImage.setScaleType(ImageView.ScaleType.FIT_XY);
        animDrawable.start();

        // This flag shadows the refresh ImageView field. With no action id, a new 32-character one
        // is made (a UUID's 36 characters minus its 4 hyphens). An existing id turns the request
        // into a refresh of that same id.
        boolean refresh = false;
        if (TextUtils.isEmpty(actionId)) {
            actionId = UUID.randomUUID().toString().replace("-", "");
        } else {
            refresh = true;
        }

        ApiEntity apiEntity = ApiHelper.getCodeUrl(getActivity(), accessId, actionId);
        if (refresh) {
            apiEntity.params.put("refresh", "true");
        }
        HttpHelper.getInstance().submit(apiEntity.url, ApiHelper.getHeaders(), apiEntity.params,
                new GsonHttpCallback<GetCodeTO>(GetCodeTO.class) {

                    @Override
                    public void onSuccess(GetCodeTO baseTO) {
                        if (baseTO == null) {
                            setErrorImage();
                            return;
                        }
                        if (baseTO.getCode() == 200) {
                            GetCodeTO.ContentTO contentTO = baseTO.getContent();
                            if (contentTO == null || TextUtils.isEmpty(contentTO.getImage())) {
                                setErrorImage();
                                return;
                            }
                            setCaptchaImage(contentTO.getImage());
                        } else {
                            // Clearing the expired id makes the next load, for example from the
                            // refresh button, mint a new id instead of refreshing the dead one.
                            if (baseTO.getCode() == 100 || baseTO.getCode() == 1) {
                                //弹窗id过期了
                                actionId = "";
                            }
                            setErrorImage();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                        setErrorImage();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The hint is swapped for the input box, which is focused before the keyboard is
        // requested. Without an InputMethodManager the keyboard is simply not shown.
        if (id == Resource.id.gv_ver_hint_tv) {
            verHintTv.setVisibility(View.GONE);
            codeEt.setVisibility(View.VISIBLE);
            codeEt.setFocusable(true);
            codeEt.setFocusableInTouchMode(true);
            codeEt.requestFocus();
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(codeEt, 0);
            }

        } else if (id == Resource.id.gv_refresh) {
            loadCaptchaImage();
        } else if (id == Resource.id.gv_close) {
            dismiss();
            callBackCancel();

        }
    }

    /**
     * 提示
     */
    private void toast(String string) {
        if (TextUtils.isEmpty(string)) {
            return;
        }
        Toast.makeText(getActivity(), string, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the typed code with accessId and the current actionId. Empty input only shows a prompt
     * and sends nothing.
     */
    private void doCommit() {
        final String code = codeEt.getText().toString();
        Log.e("XXX", "你输入的是：" + code);
        if (TextUtils.isEmpty(code)) {
            toast("请输入验证码");
            return;
        }

        ApiEntity apiEntity = ApiHelper.getVerifiyNewUrl(getActivity(), accessId, actionId, code);
        Type type = new TypeToken<BaseTO<VerifyTO>>() {
        }.getType();
        // A null body, code 100, or a reply without data loads a new image and clears the input.
        // Code 200, or data code "00", reports success and dismisses. Any other data shows its
        // error or info and clears the input, loading a new image only when no attempts remain.
        HttpHelper.getInstance().submit(apiEntity.url, ApiHelper.getHeaders(), apiEntity.params,
                new GsonHttpCallback<BaseTO<VerifyTO>>(type) {

                    @Override
                    public void onSuccess(BaseTO<VerifyTO> baseTO) {
                        if (baseTO == null) {
                            loadCaptchaImage();
                            codeEt.setText("");
                            return;
                        }
                        if (baseTO.getCode() == 200) {
                            if (callback != null) {
                                // The result is the action id plus the code as a JSON object:
                                // input ab12 gives {"code":"ab12"}.
                                callback.onVerifyResult(200, actionId, "{\"code\":\"" + code + "\"}");
                            }
                            dismiss();
                        } else if (baseTO.getCode() == 100) {
                            //弹窗id过期了
                            actionId = "";
                            loadCaptchaImage();
                            codeEt.setText("");
                        } else {
                            if (baseTO.getData() == null) {
                                String msg = baseTO.getMsg();
                                toast(msg);
                                loadCaptchaImage();
                                codeEt.setText("");
                                return;
                            }
                            VerifyTO data = baseTO.getData();
                            // Data code "00" counts as a pass even when the outer code is not 200.
                            if ("00".equals(data.getCode())) {
                                if (callback != null) {
                                    callback.onVerifyResult(200, actionId,
                                            "{\"code\":\"" + code + "\"}");
                                }
                                dismiss();

                            } else {

                                // Falls back to the info text when error is empty.
                                String error = data.getError();
                                if (TextUtils.isEmpty(error)) {
                                    error = data.getInfo();
                                }
                                toast(error);
                                // Only a remaining count of exactly 0 discards the id and loads a
                                // new image. With attempts left, the same image stays for another
                                // try and just the input is cleared.
                                if (data.getRemainTimes() == 0) {
                                    actionId = "";
                                    loadCaptchaImage();
                                }
                                codeEt.setText("");
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                        // On network failure the input is kept, and a new image is requested with
                        // the current actionId.
                        toast(errorMsg);
                        loadCaptchaImage();
                    }
                });
    }

    /**
     * Reports cancellation as 201, with the literal "cancel" in place of an action id and an empty
     * payload.
     */
    private void callBackCancel() {
        if (callback != null) {
            callback.onVerifyResult(201, "cancel", "");
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        Log.e("XXX", "回调了onCancel");
        callBackCancel();

    }

    /**
     * Here actionId is the editor action parameter, not the field. Only an action equal to
     * KeyEvent.KEYCODE_BACK's value submits; returning false leaves other actions to the default
     * handling.
     */
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == KeyEvent.KEYCODE_BACK) {
                doCommit();
                return true;
            }
            return false;
        }
    };
}
