/*
 * Handles account-and-password login and offers entry points to phone, QQ and WeChat login.
 * initView registers for EventBus events, wires the inputs and buttons, and loads saved accounts
 * from the local account database as suggestions, prefilling the first one. An IDCardTO event
 * reaches onIDInfo, which first lets the WechatLoginHelper and then the QQLoginHelper claim it;
 * otherwise login validates the inputs and submits them. A successful result is stored, tracked
 * and posted as an AccountSession event, which onLogin receives to close the screen with
 * RESULT_OK.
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
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import app.account.AccountManager;
import app.common.CommonUtil2;
import app.config.AppHelper;
import app.event.AccountSession;
import app.net.ApiObserver;
import app.net.RequestParams;
import app.sync.TrackerHub;
import app.ui.UsernameAdapter;
import app.ui.callbacks.ActionClickListener;
import app.ui.callbacks.ActivityClickListener;
import app.ui.callbacks.ContextMenuRouteListener;
import app.ui.callbacks.LoginClickListener;
import app.ui.callbacks.LoginInputWatcher;
import app.ui.callbacks.LoginUserItemClickListener;
import app.ui.callbacks.MultiActionClickListener;
import app.ui.callbacks.NavigationClickListener;
import app.ui.callbacks.PasswordClearWatcher;
import app.ui.callbacks.ViewCallbackHolder;
import app.util.DialogUtil;
import app.util.Navigator;
import app.util.PreferenceUtil;
import app.util.QQLoginHelper;
import app.util.RealNameUtil;
import app.util.UiUtils;
import app.util.WechatLoginHelper;

import account.store.AccountDbHelper;

import com.dorrevik.syg.R;
import com.evledex.SygApp;
import com.evledex.accountshare.UserTO;
import com.evledex.tos.IDCardTO;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {

    public AppCompatAutoCompleteTextView accountInput;
    public EditText passwordInput;
    public CheckBox agreeCheckBox;
    public ImageView moreAccountButton;

    /**
     * Saved accounts read from the local database and filtered in initView; fillAccount indexes
     * into this list.
     */
    public ArrayList<UserTO> savedUsers;
    public RealNameUtil loginApi;

    public QQLoginHelper thirdPartyHandler;
    public WechatLoginHelper idCardHandler;

    /**
     * Set by fillAccount to the chosen saved account's user name. When it is non-empty, login
     * sends it instead of the typed account text.
     */
    public String savedUserName;
    /**
     * Encrypted credential of the prefilled saved account, passed to submitRealName together with
     * the typed password.
     */
    public String encryptedPassword;

    @Override public final int getLayoutId() { return R.layout.ac_login; }

    @Override public final void initView(@Nullable Bundle savedInstanceState) {
        try {
            // The isRegistered check avoids a second registration, which EventBus rejects with an
            // exception. The try/catch lets setup continue if registration still fails.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The back arrow is both hidden and given a null listener, so it neither shows nor
        // responds.
        findViewById(R.id.ab_iv_back).setVisibility(View.INVISIBLE);
        findViewById(R.id.ab_iv_back).setOnClickListener(null);

        accountInput = findViewById(R.id.al_et_account);
        passwordInput = findViewById(R.id.al_et_pwd);
        agreeCheckBox = findViewById(R.id.al_cb_agree_protcol);
        moreAccountButton = findViewById(R.id.al_iv_et_account_more);
        TextView forgetPwdView = findViewById(R.id.al_tv_forget_pwd);
        ImageView passwordClear = findViewById(R.id.al_iv_et_pwd_clear);

        passwordInput.addTextChangedListener(new LoginInputWatcher(this, forgetPwdView));
        UiUtils.bindClearButton(accountInput, (ImageView) findViewById(R.id.al_iv_et_account_clear));
        UiUtils.bindClearButton(passwordInput, passwordClear);
        accountInput.addTextChangedListener(new PasswordClearWatcher(this));
        findViewById(R.id.al_tv_login).setOnClickListener(new ActionClickListener(2, this));

        forgetPwdView.setOnClickListener(new LoginClickListener(this, 0));

        UiUtils.setAgreementLinks(agreeCheckBox);
        agreeCheckBox.setChecked(false);

        moreAccountButton.setOnClickListener(new NavigationClickListener(5, this));

        // The registration link appears only when AppHelper.started is set.
        if (AppHelper.started) {
            TextView regView = findViewById(R.id.al_tv_account_reg);
            UiUtils.showView(regView);
            regView.setOnClickListener(new LoginClickListener(this, 1));
        }

        findViewById(R.id.al_tv_phone_login).setOnClickListener(new
                MultiActionClickListener(4, this));
        findViewById(R.id.apl_tv_qq).setOnClickListener(new ActivityClickListener(3, this));
        findViewById(R.id.apl_tv_wechat).setOnClickListener(new ContextMenuRouteListener(this, 3));

        loginApi = new RealNameUtil();

        idCardHandler = new WechatLoginHelper(this, null);
        thirdPartyHandler = new QQLoginHelper(this, null);

        AccountDbHelper.getInstance(SygApp.instance);
        savedUsers = AccountDbHelper.readAllUsers();

        Iterator<UserTO> iterator = savedUsers.iterator();
        boolean isBuyUser = AppHelper.reportEnabled;
        RequestParams.getGuildId();
        // When AppHelper.reportEnabled is set, saved accounts that are not buy users are dropped;
        // otherwise all are kept. Iterator.remove is used so removing during the loop does not
        // throw ConcurrentModificationException.
        while (iterator.hasNext()) {
            UserTO user = iterator.next();
            if (isBuyUser && !user.isBuyUser()) {
                iterator.remove();
            }
        }
        ArrayList<String> list = new ArrayList<>(savedUsers.size());
        // Accounts with an empty user name are left out of the suggestions but stay in savedUsers,
        // so a suggestion's position can differ from its savedUsers index.
        for (int i = 0; i < savedUsers.size(); i++) {
            if (!TextUtils.isEmpty(savedUsers.get(i).getUserName())) {
                list.add(AccountManager.getLoginName(savedUsers.get(i)));
            }
        }

        UsernameAdapter usernameAdapter = new UsernameAdapter(this, list);
        usernameAdapter.callback = new ViewCallbackHolder(this, list, usernameAdapter);
        accountInput.setAdapter(usernameAdapter);
        accountInput.setOnItemClickListener(new LoginUserItemClickListener(this));

        // The first saved account prefills the form, and the more-accounts button appears only
        // when there is a second one to pick. With exactly 1 saved account the form is filled but
        // the button stays hidden.
        if (savedUsers.size() > 0) { fillAccount(0); }
        if (savedUsers.size() > 1) { UiUtils.showView(moreAccountButton); }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results with request code 11101 are forwarded to the Tencent SDK with the QQ helper's
        // listener, and every result still reaches super.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, thirdPartyHandler.uiListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override public final void onDestroy() {
        super.onDestroy();

        try {
            // Unregistering here matches the registration in initView, so the destroyed activity
            // stops receiving events.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIDInfo(IDCardTO to) {
        // Because || short-circuits, the WechatLoginHelper is asked first and the QQ helper only
        // if it declines. The account login runs only when both return false.
        boolean isHandled = idCardHandler.loginManager.loginIfReady(to) ||
                thirdPartyHandler.helper.loginIfReady(to);
        if (isHandled) { return; }
        login(to);
    }

    public final void login(IDCardTO to) {
        String account = accountInput.getText().toString().trim();
        // A prefilled saved account sends its stored user name rather than the login name shown in
        // the field.
        String mainAccount = TextUtils.isEmpty(savedUserName) ? account : savedUserName;
        String password = passwordInput.getText().toString().trim();

        if (TextUtils.isEmpty(account)) {
            UiUtils.showToast(getString(R.string.login_account_tips));
            return;
        }

        // After trimming, a password must be 6 to 16 characters long. For example, "abc12" (5
        // characters) or a 17-character entry gets a hint toast and no request is sent.
        int length = password.length();
        if (TextUtils.isEmpty(password) || length < 6 || length > 16) {
            UiUtils.showToast(getString(R.string.login_password_hint));
            return;
        }

        // initView leaves the agreement box unchecked, so the user must tick it before any login
        // here goes through.
        if (!agreeCheckBox.isChecked()) {
            UiUtils.showToast(getString(R.string.agree_protocal_check_tips));
            return;
        }

        // onNext and onError each dismiss this loading dialog, so either outcome closes it.
        DialogUtil.showLoadingDialog(this, getString(R.string.logining));
        loginApi.submitRealName(mainAccount, password, encryptedPassword, to, new ApiObserver<UserTO>(this) {
            @Override public final void onNext(UserTO resultUser) {
                DialogUtil.dismissLoadingDialog();
                if (resultUser != null) {
                    boolean isSuccess = resultUser.getErrorCode() == 200;
                    if (isSuccess) {
                        String loginname = resultUser.getSecurityNum();
                        // When the typed account matches the pattern, the stored login name is the
                        // returned security number, or the member id if that is empty. Otherwise
                        // the typed account text is stored as is.
                        if (CommonUtil2.matchesPattern(account)) {
                            if (TextUtils.isEmpty(loginname)) {
                                loginname = String.valueOf(resultUser.getMid());
                            }
                        } else {
                            loginname = account;
                        }
                        AccountManager.login(resultUser, loginname);

                        // 登录成功，登录手机号清空
                        PreferenceUtil.getInstance().putString2("LOGIN_PHONE", "");

                        if (resultUser.getRegister()) {
                            TrackerHub.notifyRegistered("account");
                        } else {
                            TrackerHub.notifyLogin("account");
                        }
                        EventBus.getDefault().post(new AccountSession(resultUser));
                    } else if (resultUser.getErrorCode() == 3049 || resultUser.getErrorCode() == 3050) {
                        Navigator.toRealNameAuth(LoginActivity.this, resultUser.getRealCode(),
                                resultUser.getErrorCode() == 3050);
                    }

                    // This check runs after the success and 3049/3050 branches, so one result can
                    // both open the real-name screen and show a dialog if isRealNameErrorCode
                    // accepts its code. Code 4106 gets the forbid dialog, and any other accepted
                    // code shows its message in a plain dialog.
                    if (RealNameUtil.isRealNameErrorCode(resultUser.getErrorCode())) {
                        // 处理账号封禁情况
                        if (resultUser.getErrorCode() == 4106) {
                            DialogUtil.showForbidDialog(LoginActivity.this, resultUser);
                        } else {
                            DialogUtil.showMessageDialog(LoginActivity.this, resultUser.getErrorMsg());
                        }
                    } else {
                        // Any other failure shows the server's message as a toast, while a success
                        // shows nothing here.
                        if (!isSuccess) { UiUtils.showToast(resultUser.getErrorMsg()); }
                    }
                } else {
                    UiUtils.showToast(getString(R.string.login_failed));
                }
            }

            @Override
            public final void onError(Throwable e) {
                UiUtils.showError(LoginActivity.this.getString(R.string.login_failed), e);
                DialogUtil.dismissLoadingDialog();
            }
        });
    }

    /**
     * idx must be a valid savedUsers index. If the account has a stored encrypted credential, the
     * password box gets a placeholder string instead of a real password, and the credential is
     * kept in encryptedPassword for login. Focus moves to the password field with the cursor at
     * its end.
     */
    public final void fillAccount(int idx) {
        accountInput.setText(AccountManager.getLoginName(savedUsers.get(idx)));
        if (!TextUtils.isEmpty(savedUsers.get(idx).getEncryptedStr())) {
            passwordInput.setText(R.string.emi_psw);
        }
        passwordInput.requestFocus();
        passwordInput.setSelection(passwordInput.getText().length());
        encryptedPassword = savedUsers.get(idx).getEncryptedStr();
        savedUserName = savedUsers.get(idx).getUserName();
    }

    /**
     * 登录成功，关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(AccountSession event) {
        // Runs when login posts the AccountSession event on success, so the caller gets RESULT_OK
        // and this screen closes.
        setResult(RESULT_OK);
        finish();
    }

    public static final int defaultValue = 0;
}
