/*
 * Logs a user in with a phone number and SMS code. initView wires the fields and click listeners,
 * fills in the last phone used, creates the real-name, WeChat and QQ helpers and registers with
 * EventBus. sendSmsCode asks for a code, starting a countdown on success or opening a captcha when
 * the server asks for one; submitLogin sends the encrypted phone and code with any ID-card fields.
 * A successful login posts an AccountSession, which onLogin receives to set RESULT_OK and finish,
 * while IDCardTO events let the WeChat or QQ helper complete its own login before phone login is
 * tried again.
 */
package com.evledex.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.account.AccountManager;
import app.common.CommonUtil2;
import app.event.AccountSession;
import app.log.Logger2;
import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RequestHelper;
import app.sync.TrackerHub;
import app.ui.callbacks.ActivityClickListener;
import app.ui.callbacks.ContextMenuRouteListener;
import app.ui.callbacks.MultiActionClickListener;
import app.ui.callbacks.NavigationClickListener;
import app.ui.callbacks.PhoneLoginGeetestCallback;
import app.ui.callbacks.ToolClickListener;
import app.util.AppUtil;
import app.util.CountdownTimer;
import app.util.DialogUtil;
import com.evledex.util.GtUtil;
import app.util.Navigator;
import app.util.PreferenceUtil;
import app.util.QQLoginHelper;
import app.util.RealNameUtil;
import app.util.UiUtils;
import app.util.WechatLoginHelper;

import com.dorrevik.syg.R;
import com.evledex.accountshare.UserTO;
import com.evledex.db.DatabaseUtil;
import com.evledex.tos.GtInfoTO;
import com.evledex.tos.IDCardTO;
import com.evledex.tos.SendSmsTo;
import com.tencent.tauth.Tencent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 手机登录页
 */
public class PhoneLoginActivity extends BaseActivity {
    /**
     * Passed as errorCode to onCaptcha, which does not read it.
     */
    public static final int NO_ERROR = 0;
    public EditText phoneEdit;
    public EditText codeEdit;
    public CheckBox agreeCheckBox;
    /**
     * Sent with every SMS code request made by sendSmsCode.
     */
    public GtInfoTO captchaInfo;
    public TextView codeButton;
    public CountdownTimer countDownTimer;
    /**
     * While true, onIDInfo drops ID-card events; onResume sets it back to false.
     */
    public boolean resumed;

    public RealNameUtil loginHelper;
    /**
     * 微信登录回调类
     */
    public WechatLoginHelper idCardHandler;

    /**
     * qq登录回调类
     */
    public QQLoginHelper qqLoginHelper;

    @Override
    public final int getLayoutId() {
        return R.layout.ac_phone_login;
    }

    @Override
    public final void initView(@Nullable Bundle savedInstanceState) {
        // Hides the bar's back button and removes its listener, so this screen cannot be left
        // through it.
        findViewById(R.id.ab_iv_back).setVisibility(View.INVISIBLE);
        findViewById(R.id.ab_iv_back).setOnClickListener(null);

        phoneEdit = (EditText) findViewById(R.id.apl_et_phone);
        codeEdit = (EditText) findViewById(R.id.apl_et_code);
        codeButton = (TextView) findViewById(R.id.apl_tv_get_code);
        agreeCheckBox = (CheckBox) findViewById(R.id.apl_cb_agree_protcol);
        UiUtils.bindClearButton(phoneEdit, (ImageView) findViewById(R.id.apl_iv_et_phone_clear));
        UiUtils.bindClearButton(codeEdit, (ImageView) findViewById(R.id.apl_iv_et_code_clear));

        //事件相关
        findViewById(R.id.apl_tv_login).setOnClickListener(new NavigationClickListener(6, this));
        findViewById(R.id.apl_tv_pwd_login).setOnClickListener(new MultiActionClickListener(6, this));
        findViewById(R.id.apl_tv_qq).setOnClickListener(new ActivityClickListener(4, this));
        findViewById(R.id.apl_tv_wechat).setOnClickListener(new ContextMenuRouteListener(this, 4));
        codeButton.setOnClickListener(new ToolClickListener(2, this));


        // 设置协议链接，及特殊效果
        UiUtils.setAgreementLinks(agreeCheckBox);

        // Unchecked on every start, so submitLogin refuses until the user ticks it.
        agreeCheckBox.setChecked(false);
        // Saved by a successful login in submitLogin; the empty default leaves the field blank,
        // and the cursor goes to the end of whatever text is set.
        String phoneNum = PreferenceUtil.getInstance().getString("LOGIN_PHONE", "");
        phoneEdit.setText(phoneNum);
        phoneEdit.setSelection(phoneNum.length());


        // 初始化登录工具类
        loginHelper = new RealNameUtil();

        // 初始化回调函数
        idCardHandler = new WechatLoginHelper(this, null);
        qqLoginHelper = new QQLoginHelper(this, null);

        // A user already logged in gets the real-name check at once.
        if (AccountManager.loggedIn) {
            RealNameUtil.checkRealName(this, null);
        }

        // 注册EventBus
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = getIntent();
        String errMsg = intent.getStringExtra("ERR_MSG");
        // ERR_MSG from the launching intent is shown as a toast only when non-empty.
        if (!TextUtils.isEmpty(errMsg)) {
            UiUtils.showToast(errMsg);
        }

    }

    public final void sendSmsCode() {
        String phone = phoneEdit.getText().toString().trim();

        // Same phone check as submitLogin; an empty or non-matching number stops before any
        // request.
        if (TextUtils.isEmpty(phone) || !CommonUtil2.matchesPattern(phone)) {
            UiUtils.showToast(getString(R.string.plz_input_phone));
            return;
        }

        DialogUtil.showLoadingDialog(this, getString(R.string.sending));

        RequestHelper.sendSms(phone, "10000", captchaInfo, new ApiObserver<SendSmsTo>(this) {
            @Override
            public void onError(Throwable error) {
                UiUtils.showError(getString(R.string.dcn_send_code_failed), error);
                DialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onNext(SendSmsTo sms) {
                DialogUtil.dismissLoadingDialog();
                // Each success makes a new CountdownTimer on codeButton; the field keeps the
                // latest one so onDestroy can clear its counting flag.
                if (sms.getCode() == 200) {
                    UiUtils.showToast(getString(R.string.dcn_send_code_success));
                    // 开始倒计时
                    countDownTimer = new CountdownTimer(PhoneLoginActivity.this, codeButton);
                    countDownTimer.tick();
                } else if (RealNameUtil.isRealNameErrorCode(sms.getCode())) {
                    // Among real-name codes, 4106 opens the forbid dialog with a user built from
                    // the message; the rest show the message in a plain dialog.
                    if (sms.getCode() == 4106) {
                        DialogUtil.showForbidDialog(PhoneLoginActivity.this, sms.fakeUserTo(sms.getMsg()));
                    } else {
                        DialogUtil.showMessageDialog(PhoneLoginActivity.this, sms.getMsg());
                    }
                } else if (sms.getCode() == 4000002) {
                    // Code 4000002 carries captcha data in the response; the captcha dialog opens
                    // and its outcome goes to PhoneLoginGeetestCallback.
                    GtInfoTO captha = sms.getData();
                    int errorCode = NO_ERROR;
                    onCaptcha(captha, errorCode);
                } else {
                    UiUtils.showToast(sms.getMsg());
                }
            }
        });
    }

    /**
     * GtUtil gets the two values from the response and a flag that is true only when getGtSuccess
     * returns 1.
     */
    private void onCaptcha(GtInfoTO captha, int errorCode) {
        new GtUtil(captha.getGt(), captha.getGtChallenge(),
                captha.getGtSuccess() == 1).showGtDialog(PhoneLoginActivity.this,
                new PhoneLoginGeetestCallback(PhoneLoginActivity.this));
    }

    /**
     * 执行登录流程
     */
    public final void submitLogin(final IDCardTO idCardInfo) {
        // Checks run in order phone, SMS code, agreement; the first failure shows its toast and no
        // request is made.
        final String phone = phoneEdit.getText().toString().trim();

        if (TextUtils.isEmpty(phone) || !CommonUtil2.matchesPattern(phone)) {
            UiUtils.showToast(getString(R.string.plz_input_phone));
            return;
        }
        // 获取短信验证码并判断
        final String smsCode = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(smsCode)) {
            UiUtils.showToast(getString(R.string.plz_input_code));
            return;
        }

        if (!agreeCheckBox.isChecked()) {
            UiUtils.showToast(getString(R.string.agree_protocal_check_tips));
            return;
        }

        // The loading dialog is dismissed first in both onError and onNext, whatever the outcome.
        DialogUtil.showLoadingDialog(this, getString(R.string.logining));

        ApiObserver<UserTO> observer = new ApiObserver<UserTO>(this) {
            @Override
            public void onError(Throwable error) {
                UiUtils.showError(getString(R.string.login_failed), error);
                DialogUtil.dismissLoadingDialog();
                UserTO currentUser = AccountManager.currentUser;
            }

            @Override
            public void onNext(UserTO user) {
                DialogUtil.dismissLoadingDialog();
                if (user == null) {
                    UiUtils.showToast(getString(R.string.login_failed));
                    UserTO currentUser = AccountManager.currentUser;
                } else {
                    int errorCode = user.getErrorCode();

                    switch (errorCode) {
                        // 判断返回码
                        case 200:
                            // Stores the user, then posts AccountSession, which reaches onLogin
                            // and finishes this activity; the phone is saved for the next start,
                            // and the tracker hears register or login according to getRegister.
                            AccountManager.login(user, phone);
                            EventBus.getDefault().post(new AccountSession(user));
                            PreferenceUtil.getInstance().putString2("LOGIN_PHONE", phone);
                            if (user.getRegister()) {
                                TrackerHub.notifyRegistered("phone");
                            } else {
                                TrackerHub.notifyLogin("phone");
                            }
                            break;
                        case 3049:
                        case 3050:
                            // Both codes open real-name auth with the server's real code;
                            // aheadShowUp is true only for 3050.
                            boolean aheadShowUp = user.getErrorCode() == 3050;
                            Navigator.toRealNameAuth(PhoneLoginActivity.this, user.getRealCode(), aheadShowUp);
                            break;
                        default:
                            break;

                    }

                    // Real-name codes show a dialog; every other code, 200 included, shows
                    // getErrorMsg as a toast.
                    if (RealNameUtil.isRealNameErrorCode(errorCode)) {
                        if (user.getErrorCode() == 4106) {
                            DialogUtil.showForbidDialog(PhoneLoginActivity.this, user);
                        } else {
                            DialogUtil.showMessageDialog(PhoneLoginActivity.this, user.getErrorMsg());
                        }
                        UserTO currentUser = AccountManager.currentUser;
                    } else {
                        UiUtils.showToast(user.getErrorMsg());

                        if (errorCode != 200 &&
                                errorCode != 3049 && errorCode !=
                                3050) {
                            UserTO currentUser = AccountManager.currentUser;
                        }
                    }
                }

            }
        };
        HashMap<String, String> params = new HashMap<>();
        // ID-card fields from idCardInfo go into the map before the login fields.
        RealNameUtil.fillRealNameMap(idCardInfo, params);
        // Phone and code are joined with an ampersand before encryption: phone 5550100 with code
        // 1234 becomes "5550100&1234".
        params.put("info", DatabaseUtil.sdkEncrypt(phone + "&" + smsCode));
        // The unencrypted copy is added only when Logger2.debugEnabled is set.
        if (Logger2.debugEnabled) {
            params.put("_raw_info", phone + "&" + smsCode);
        }
        params.put("pkg_sig", AppUtil.getAppSignature());
        RequestHelper.subscribe(ApiClient.getAccountService().phoneLogin(params), observer);
    }

    /**
     * 接收实名信息并继续登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIDInfo(IDCardTO idCardInfo) {
        if (resumed) {
            return;
        }
        // The WeChat and then the QQ helper see the card first; whichever returns true from
        // loginIfReady consumes it, and only when neither does is phone login resubmitted with it.
        if (idCardHandler.loginManager.loginIfReady(idCardInfo)) {
            return;
        }
        if (qqLoginHelper.helper.loginIfReady(idCardInfo)) {
            return;
        }
        // 调用登录接口
        submitLogin(idCardInfo);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 11101 is forwarded to the Tencent SDK with the QQ helper's listener; every
        // request code still reaches super.
        if (requestCode == 11101) {
            // qq登录回调
            Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginHelper.uiListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (countDownTimer != null) {
            countDownTimer.counting = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(AccountSession session) {
        // Any AccountSession, including the one submitLogin posts, ends this screen with
        // RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
        resumed = false;
    }
}
