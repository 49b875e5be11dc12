/*
 * Runs account-and-password registration. initView wires the form. validateAndRegister checks the
 * input and either reuses an earlier verification or requests a captcha action id and hands the
 * flow to a CaptchaSession. The captcha screen's JSON answer arrives in onActivityResult, becomes
 * a CommonVerOutputTo and goes to AccountRegCallback, which stores it in verifyResult and then
 * calls doRegister. doRegister sends the encrypted credentials and identity fields; on success it
 * posts an AccountSession event that this activity receives in onLogin to close itself.
 */
package com.evledex.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.account.AccountManager;
import app.event.AccountSession;
import app.log.Logger2;
import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RequestHelper;
import app.sync.TrackerHub;
import app.ui.callbacks.ContextMenuRouteListener;
import app.util.AppUtil;
import app.util.CaptchaSession;
import app.util.CaptchaSubscriber;
import app.util.DialogUtil;
import app.util.Navigator;
import app.util.PreferenceUtil;
import app.util.RealNameUtil;
import app.util.UiUtils;

import com.dorrevik.syg.R;
import com.evledex.accountshare.UserTO;
import com.evledex.db.DatabaseUtil;
import com.evledex.tos.CommonVerOutputTo;
import com.evledex.tos.IDCardTO;

import java.util.HashMap;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountRegActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    public EditText accountEdit;
    public EditText pwdEdit;
    public EditText pwdConfirmEdit;
    public CheckBox agreeCheck;


    public RealNameUtil registerParams;
    /**
     * Replaced on every captcha attempt. onActivityResult reads it to recover the callback, the
     * requested action id and the text sent as bizState.
     */
    public CaptchaSession captchaVerifier;
    /**
     * Set only by AccountRegCallback.onVerified. doRegister reads it without a null check, so it
     * must be set before doRegister runs.
     */
    public CommonVerOutputTo verifyResult;

    public AccountRegActivity() {
    }

    @Override
    public final int getLayoutId() {
        return R.layout.ac_account_reg;
    }

    @Override
    public final void initView(@Nullable Bundle savedInstanceState) {
        registerParams = new RealNameUtil();

        // The isRegistered check prevents a second registration if initView runs again, which
        // EventBus would reject with an exception.
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        accountEdit = (EditText) findViewById(R.id.aar_et_account);
        pwdEdit = (EditText) findViewById(R.id.aar_et_pwd);
        pwdConfirmEdit = (EditText) findViewById(R.id.aar_et_pwd_ag);
        agreeCheck = (CheckBox) findViewById(R.id.aar_cb_agree);

        // 清除按钮
        UiUtils.bindClearButton(accountEdit,
                (ImageView) findViewById(R.id.aar_iv_account_clz));
        UiUtils.bindClearButton(pwdEdit,
                (ImageView) findViewById(R.id.aar_iv_pwd_clz));
        UiUtils.bindClearButton(pwdConfirmEdit,
                (ImageView) findViewById(R.id.aar_iv_pwd_ag_clz));

        // 设置协议用户隐私条款链接
        UiUtils.setAgreementLinks(agreeCheck);

        // 非首次登录默认勾选协议
        if (!PreferenceUtil.getInstance().getBoolean(
                "KEY_FIRST_LOGIN", true)) {
            // KEY_FIRST_LOGIN defaults to true when absent, so on first use the box stays
            // unchecked.
            agreeCheck.setChecked(true);
        }

        findViewById(R.id.aar_tv_reg).setOnClickListener(
                new ContextMenuRouteListener(this,1));
    }

    /**
     * 验证用户输入
     *
     * @param idCard 身份信息
     */
    public final void validateAndRegister(IDCardTO idCard, boolean authed) {
        String account = accountEdit.getText().toString().trim();
        String pwd = pwdEdit.getText().toString().trim();
        String pwdAg = pwdConfirmEdit.getText().toString().trim();

        // Each failing check overwrites msg, so only the last failure is shown. An unchecked
        // agreement box wins over an account error, which wins over a password error; for example,
        // an empty account with an empty password shows the account message.
        String msg = null;
        if (TextUtils.isEmpty(pwdAg)) {
            msg = "两次输入密码错误";
        }
        if (TextUtils.isEmpty(pwd)) {
            msg = "请输入正确的密码";
        } else if (pwd.length() < 6 || pwd.matches("^[A-Za-z]*$")
                || pwd.matches("^[0-9]*$")) {
            // Rejects a password shorter than 6 characters or made only of letters or only of
            // digits: "abcdef" and "123456" fail, "abc123" passes.
            msg = "6-16位密码，至少包含两种类型（数字或字母)";
        }

        if (TextUtils.isEmpty(account)) {
            msg = "请输入正确用户名";
        } else if (account == null || !account.matches("^[A-Za-z][A-Za-z0-9_]+$") || account.length() < 6 || account.length() > 12) {
            // The pattern needs a leading letter followed by letters, digits or underscores, and
            // the length test keeps 6 to 12 characters: "user_01" passes, "1user01" and "abc"
            // fail.
            msg = "账号需要字母、数字和下划线组成,且必须以字母开头；长度为6-12位字符";
        }
        // The mismatch check runs only when nothing else failed, so a format error is reported
        // before a mismatch.
        if (msg == null && !pwd.equals(pwdAg)) {
            msg = "两次输入密码错误";
        }

        if (!agreeCheck.isChecked()) {
            msg = getString(R.string.agree_protocal_check_tips);
        }

        if (msg != null) {
            UiUtils.showToast(msg);
            return;
        }

        // 已验证，直接执行注册
        if (authed && verifyResult != null) {
            // Reuses verifyResult from an earlier captcha pass and sends valiTimes 2 instead of 1.
            doRegister(2, account, pwd, idCard);
            return;
        }

        // 图形验证操作
        captchaVerifier = new CaptchaSession(this, new AccountRegCallback(this, account, pwd, idCard));// 开始验证并回调
        // This dialog covers the action-id request; doRegister shows its own dialog later.
        DialogUtil.showLoadingDialog(this, "加载中...");
        {
            Random rand = new Random();
            // nextInt(20) yields 0 to 19, so the text is 10 to 29 characters drawn from the
            // 62-character seed.
            int length = rand.nextInt(20) + 10;
            StringBuilder text = new StringBuilder();

            for (int i = 0; i < length; i++) {
                final String seed = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
                text.append(seed.charAt(rand.nextInt(seed.length())));
            }

            // The session is passed as both arguments. Its callback is the AccountRegCallback
            // built above.
            CaptchaSubscriber subscriber = new CaptchaSubscriber(captchaVerifier, captchaVerifier);
            // Requests an action id for access type "2"; the subscriber passes the response to
            // captchaVerifier.
            RequestHelper.subscribe(ApiClient.instance().service.requestValidActionId(text.toString(), "2"), subscriber);
        }
    }

    /**
     * 图形验证回调，保存注册所需的输入
     */
    public static final class AccountRegCallback implements CaptchaSession.CaptchaSessionCallback {
        public final AccountRegActivity activity;
        public final String account;
        public final String password;
        public final IDCardTO idCard;

        AccountRegCallback(AccountRegActivity activity, String account, String password, IDCardTO idCard) {
            this.activity = activity;
            this.account = account;
            this.password = password;
            this.idCard = idCard;
        }

        void onVerified(CommonVerOutputTo result) {
            // verifyResult must be stored before doRegister, because doRegister reads the action
            // id and v_params from that field, not from an argument.
            activity.verifyResult = result;
            activity.doRegister(1, account, password, idCard);
        }

        void onFailed(String msg) {
            UiUtils.showToast(msg);
        }
    }

    /**
     * 执行注册操作
     */
    public final void doRegister(int valiTimes, String account, String pwd, IDCardTO idCard) {
        DialogUtil.showLoadingDialog(this, getString(R.string.reg_ing));
        // Would throw a NullPointerException if verifyResult were null; the authed path checks it
        // and onVerified sets it first.
        String validActionId = verifyResult.getValidActionId();
        String validVParams = verifyResult.getValidVParams();
        // onNext receives the response as Object and casts it to UserTO.
        ApiObserver observer = new ApiObserver(this) {

            @Override
            public final void onError(Throwable e) {
                UiUtils.showError(AccountRegActivity.this.getString(R.string.reg_fail), e);
                DialogUtil.dismissLoadingDialog();
            }

            @Override
            public final void onNext(Object result) {
                UserTO user = (UserTO) result;
                DialogUtil.dismissLoadingDialog();
                if (user == null) {
                    UiUtils.showToast(AccountRegActivity.this.getString(R.string.reg_fail));
                } else {
                    int errorCode = user.getErrorCode();
                    if (errorCode == 3050 || errorCode == 3049) { // 跳转实名制界面
                        // The last argument is true for 3050 and false for 3049.
                        Navigator.openRealName(AccountRegActivity.this, user.getRealCode(), errorCode == 3050);
                    } else if (errorCode == 200) { // 注册成功
                        // On code 200 the user is logged in, LOGIN_PHONE is cleared and the
                        // registration is reported. The AccountSession post then reaches onLogin,
                        // which finishes this activity.
                        AccountManager.login(user, account);
                        PreferenceUtil.getInstance().putString2(
                                "LOGIN_PHONE", "");
                        TrackerHub.notifyRegistered("account");
                        EventBus.getDefault().post(new AccountSession(user));
                    }
                    // Every code other than 200, including 3049 and 3050, also shows the server's
                    // message.
                    if (errorCode != 200) {
                        UiUtils.showToast(user.getErrorMsg());
                    }
                }
            }
        };

        HashMap<String, String> map = new HashMap<>();
        // Identity fields are put first, so on a key clash the request keys put below overwrite
        // them.
        RealNameUtil.fillRealNameMap(idCard, map);
        // 账号&密码&确认密码
        String info = account + "&" + pwd + "&" + pwd;
        // Example: account "user01" with password "abc123" gives "user01&abc123&abc123" before
        // encryption. The password fills both slots because validation already matched it with the
        // confirmation.
        map.put("info", DatabaseUtil.sdkEncrypt(info));
        if (Logger2.debugEnabled) {
            map.put("_raw_info", info);
        }
        map.put("pkg_sig", AppUtil.getAppSignature());
        // "2" is the same value passed to requestValidActionId; actionId and v_params carry the
        // captcha result from verifyResult.
        map.put("accessId", "2");
        map.put("actionId", validActionId);
        map.put("v_params", validVParams);
        map.put("valiTimes", String.valueOf(valiTimes));
        RequestHelper.subscribe(ApiClient.accountApi().register(map), observer);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Read once into a local so the whole method works on the session that started this
        // captcha round.
        CaptchaSession session = captchaVerifier;
        // 1086: 图形验证页面返回
        if (session != null && requestCode == 1086) {
            // The callback is cast to AccountRegCallback; this class only ever creates the
            // session with that type.
            CaptchaSession.CaptchaSessionCallback callback = session.callback;
            // A result code of 0 or missing data ends the round without calling either callback
            // method.
            if (resultCode != 0 && data != null) {
                try {
                    JSONObject retJson = new JSONObject(data.getStringExtra("retJson"));
                    Logger2.debug("XXX", "tencent retJson=" + retJson);
                    int ret = retJson.getInt("ret");
                    // Only ret 0 and -1001 are handled; any other ret value reaches neither
                    // callback method.
                    if (ret == 0) {
                        String ticket = retJson.getString("ticket");
                        String appid = retJson.getString("appid");
                        String randStr = retJson.getString("randstr");
                        CommonVerOutputTo res = new CommonVerOutputTo();
                        res.setValidActionId(session.input.getValidActionId());
                        // Bundles the session's text as bizState with appid, ticket, randstr and
                        // ret 0; doRegister later sends this string as v_params.
                        JSONObject vParam = new JSONObject();
                        vParam.put("bizState", session.text);
                        vParam.put("appid", appid);
                        vParam.put("ticket", ticket);
                        vParam.put("randstr", randStr);
                        vParam.put("ret", 0);
                        res.setValidVParams(vParam.toString());
                        ((AccountRegCallback) callback).onVerified(res);
                    } else if (ret == -1001) {
                        String info = retJson.getString("info");
                        ((AccountRegCallback) callback).onFailed(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed or incomplete retJson, such as one missing the ticket key, is
                    // reported through onFailed with the parser's message.
                    String localizedMessage = e.getLocalizedMessage();
                    ((AccountRegCallback) callback).onFailed(localizedMessage);
                }
            }
        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering here stops events reaching a destroyed activity; the check skips it
            // when registration never happened.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIDInfo(IDCardTO idCard) {
        validateAndRegister(idCard, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(AccountSession login) {
        finish();
    }
}
