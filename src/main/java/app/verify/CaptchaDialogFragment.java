/*
 * Shows an image captcha in a dialog and submits the typed code for verification. onViewCreated
 * binds the views, reads the access and action ids from the arguments and calls loadCaptcha.
 * loadCaptcha shows a loading animation and requests a code from valid-web/getCode. Tapping the
 * hint reveals the input and keyboard, the refresh button reloads, and the editor action posts the
 * code as JSON to valid-web/verify. The verify reply goes to CaptchaCallback, which works through
 * this fragment's public fields and methods. Closing or cancelling logs and checks the listener's
 * handler callback.
 */
package app.verify;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import auth.VerifyListener;
import config.ApiConfig;
import http.HttpCallback;
import log.Logger;
import login.LoginHandler;
import model.CaptchaData;
import sdk.HttpClient;
import sdk.R;
import util.Strings;

public final class CaptchaDialogFragment extends TransparentDialogFragment implements View.OnClickListener {

    public static final int DEFAULT_VALUE;

    /**
     * Read from KEY_ACCESS_ID and sent unchanged with every getCode and verify request.
     */
    public String accessId;
    /**
     * Read from KEY_ACTION_ID. When it is empty, loadCaptcha generates one and stores it here, so
     * later loads and the verify request reuse the same id.
     */
    public String actionId;
    public TextView hintView;
    public ImageView captchaImage;
    public EditText codeInput;
    public ImageView refreshButton;
    public ImageView closeButton;
    /**
     * Only checked for null here; its handler is cast to LoginHandler on close and on cancel.
     */
    public VerifyListener listener;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Runs when the dialog is cancelled, for example by the back key. When a listener is set, it
     * logs and requires the handler's callback to be non-null; Objects.requireNonNull throws
     * NullPointerException otherwise.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        Log.e("XXX", "回调了onCancel");
        if (listener != null) {
            LoginHandler handler = (LoginHandler) listener.handler;
            Logger.log("XXX", "验证201,cancel");
            Objects.requireNonNull(handler.callback);
        }
    }

    /**
     * Binds the views and starts the first captcha load. getArguments() must be non-null, because
     * both ids are read from it without a check.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        hintView = view.findViewById(R.id.captcha_hint);
        captchaImage = view.findViewById(R.id.captcha_image);
        codeInput = view.findViewById(R.id.captcha_input);
        refreshButton = view.findViewById(R.id.captcha_refresh);
        closeButton = view.findViewById(R.id.captcha_close);

        hintView.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        codeInput.setOnEditorActionListener(editorActionListener);
        Bundle arguments = getArguments();
        accessId = arguments.getString("KEY_ACCESS_ID");
        actionId = arguments.getString("KEY_ACTION_ID");
        loadCaptcha();
    }

    /**
     * Called on view creation, on a refresh tap, and by CaptchaCallback after each verify reply.
     */
    public void loadCaptcha() {

        // context is the themed context stored in onAttach. The cast requires captcha_loading to
        // be an animation drawable.
        AnimationDrawable loadingAnimation = (AnimationDrawable) context.getDrawable(R.drawable.captcha_loading);
        captchaImage.setImageDrawable(loadingAnimation);
        captchaImage.setScaleType(ImageView.ScaleType.FIT_XY);
        loadingAnimation.start();

        // refresh=true is sent only when an action id already existed. For example, an empty
        // actionId gets a new 32-character hex id and no refresh param, and the next call then
        // sends refresh=true.
        boolean refresh = true;

        if (TextUtils.isEmpty(actionId)) {
            refresh = false;
            actionId = UUID.randomUUID().toString().replace("-", "");
        }

        getActivity();

        // LinkedHashMap keeps insertion order, so parameters go out as actionId, accessId, type,
        // then refresh.
        LinkedHashMap params = new LinkedHashMap();
        String access = accessId;
        String action = actionId;
        String baseUrl = ApiConfig.baseUrl;
        params.put("actionId", action);
        params.put("accessId", access);
        params.put("type", "1");
        final String url = Strings.concat(new StringBuilder(), ApiConfig.baseUrl, "valid-web/getCode");

        if (refresh) {
            params.put("refresh", "true");
        }

        HttpClient client = HttpClient.Holder.INSTANCE;
        HashMap headers = new HashMap();
        headers.put("PF", "1");
        // In every branch of this callback, the image view ends up showing captcha_default in
        // place of the loading animation.
        client.request(url, params, new HttpCallback(CaptchaData.class) {
            @Override
            public final void onError(String str) {
                captchaImage.setImageResource(R.drawable.captcha_default);
            }

            @Override
            public final void onSuccess(Object result) {
                CaptchaData content = (CaptchaData) result;
                if (content == null) {
                    captchaImage.setImageResource(R.drawable.captcha_default);
                } else {
                    captchaImage.setImageResource(R.drawable.captcha_default);
                }
            }
        });
    }

    /**
     * Null or empty messages are ignored, so CaptchaCallback's showToast(null) displays nothing.
     */
    public void showToast(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Dispatches on the id of the clicked view; clicks on other views do nothing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Swaps the hint for the input field and opens the soft keyboard. Focusability is enabled
        // before requestFocus so that the field can accept focus.
        if (id == R.id.captcha_hint) {
            hintView.setVisibility(View.GONE);
            codeInput.setVisibility(View.VISIBLE);
            codeInput.setFocusable(true);
            codeInput.setFocusableInTouchMode(true);
            codeInput.requestFocus();
            // When the input method service is unavailable, the keyboard request is skipped.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(codeInput, 0);
            }
        } else if (id == R.id.captcha_refresh) {
            loadCaptcha();
        } else if (id == R.id.captcha_close) {
            // Dismisses first, then runs the same listener check as onCancel.
            dismiss();
            if (listener != null) {
                LoginHandler handler = (LoginHandler) listener.handler;
                Logger.log("XXX", "验证201,cancel");
                Objects.requireNonNull(handler.callback);
            }
        }
    }

    /**
     * Submits the typed code when the editor action id equals KeyEvent.KEYCODE_BACK. Returning
     * true consumes the action; false leaves any other action to default handling.
     */
    public final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                final String code = codeInput.getText().toString();
                Log.e("XXX", "你输入的是：" + code);
                // An empty code is never sent: a prompt toast is shown and the action is still
                // consumed.
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return true;
                }
                getActivity();
                String access = accessId;
                String action = actionId;
                String baseUrl = ApiConfig.baseUrl;
                LinkedHashMap params = new LinkedHashMap();
                params.put("actionId", action);
                params.put("accessId", access);
                params.put("type", "1");

                // Wraps the code as a JSON object; for example, input 4821 is sent as
                // v_params={"code":"4821"}.
                JSONObject json = new JSONObject();
                try {
                    json.put("code", code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                params.put("v_params", json.toString());
                final String url = Strings.concat(new StringBuilder(), ApiConfig.baseUrl, "valid-web/verify");
                // The TypeToken subclass yields ApiResult<Object>, so the reply is parsed into
                // that generic type before it reaches CaptchaCallback.onSuccess.
                Type type = new CaptchaResultType().getType();
                CaptchaCallback captchaCallback = new CaptchaCallback(CaptchaDialogFragment.this, type, code);

                HttpClient client = HttpClient.Holder.INSTANCE;
                HashMap headers = new HashMap();
                headers.put("PF", "1");
                client.request(url, params, captchaCallback);
                return true;
            }
            return false;
        }
    };


}
