/*
 * Handles a deep-link request from another app to sign in through this app, and sends that app an
 * encrypted login result by broadcast. initView registers for EventBus events, reads the device
 * OAID and asks the server for privacy updates. From showPrivacyChecker or checkPermissions,
 * initAuthRequest checks the link, reads the caller's appId, method and package, and then either
 * starts a login at once or lists saved accounts in a spinner. Login results arrive as EventBus
 * events: an AccountSession triggers the auth-token request, and an AuthLoginEvent sends the
 * broadcast and closes the flow through exitAuth. The fields filled from the link (appId, method,
 * callerPkg) are read again by the click handlers and event handlers.
 */
package com.evledex.uis.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.net.ApiClient;
import app.net.RequestHelper;

import com.dorrevik.syg.R;
import com.google.gson.Gson;
import com.evledex.SygApp;
import com.evledex.accountshare.UserTO;
import com.evledex.db.DatabaseUtil;
import com.evledex.oaidfacade.OaidCallback;
import com.evledex.tos.IDCardTO;
import com.evledex.tos.PrivacyUpdateTO;
import com.tencent.tauth.Tencent;

import com.evledex.tos.events.AuthLoginEvent;
import app.event.AccountSession;

import app.ui.callbacks.ActivityRunnable;
import app.ui.callbacks.AuthPrivacyDialogListener;
import app.ui.callbacks.DispatchClickListener;
import app.ui.callbacks.LoginObserver;
import app.ui.callbacks.OaidCallback2;
import app.ui.callbacks.PrivacyObserver;
import app.ui.callbacks.SpinnerOffsetRunnable;
import app.ui.callbacks.TokenObserver;

import app.dialog.PermissionDialog;
import app.dialog.PrivacyUpdateDialog;

import app.util.LoginCallbackAdapter;
import app.util.Navigator;
import app.util.PreferenceUtil;
import app.util.QQLoginHelper;
import app.util.RealNameUtil;
import app.util.ThreadPoolUtil;
import app.util.WechatLoginHelper;
import app.util.WechatLoginListener;

import app.sync.TrackerRegistry;
import app.account.AccountManager;
import app.config.AppHelper;
import account.store.AccountDbHelper;
import device.identity.DeviceIdentifier;
import app.common.CommonUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import popup.DownloadPopupHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthLoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Self-reference set in initView; loginByType passes it to the login helpers, so it is null
     * until initView has run.
     */
    public AuthLoginActivity activity;
    public TextView loginButton;
    public TextView otherLoginButton;
    public WechatLoginHelper wechatLoginHelper;
    public QQLoginHelper qqLoginHelper;
    /**
     * The "from" query value; only "ngsdk" makes initAuthRequest build the login UI.
     */
    public String callFrom;
    /**
     * The "method" query value ("syg", "qq", "wechat" or anything else); it picks the direct login
     * path, the label of the other-login button and the value returned under "method" in the
     * broadcast.
     */
    public String method;
    /**
     * Package of the calling app, taken from the "pkg" query value; it is used both to load the
     * caller's icon and as the only receiver of the result broadcast.
     */
    public String callerPkg;
    public ImageView callerIcon;
    public Spinner accountSpinner;
    public String apkMd5;
    /**
     * Set to true only when PhoneLoginActivity is started with request code 1024, so that
     * onActivityResult can treat a non-OK result from it as the user refusing.
     */
    public boolean waitingPhoneLogin;
    /**
     * Caller id from the link; it is sent with the auth-token request and ends the broadcast
     * action name, and when it is empty no result is broadcast.
     */
    public String appId;
    public static final int sFlag = 0;

    public AuthLoginActivity() {
        new Handler(Looper.getMainLooper());
        // 默认没有在手机登录
        this.waitingPhoneLogin = false;
    }

    /**
     * Shows the default privacy and agreement dialog only when no version of either has been
     * stored (getLong falls back to 0). For example, privacy version 0 and agreement version 0
     * show the dialog; any nonzero value goes straight to checkPermissions.
     */
    public static void showPrivacyChecker(AuthLoginActivity activity) {
        long privacy_version = PreferenceUtil.getInstance().getLong("key_privacy_version", 0L);
        long aggrement_version = PreferenceUtil.getInstance().getLong("key_agreement_version", 0L);

        // 展示隐私协议政策更新框(默认隐私政策+用户协议)
        boolean forceShow = privacy_version == 0L && aggrement_version == 0L;
        if (forceShow) {
            // Built from local defaults and strings, because with nothing stored there is no
            // server data to show.
            PrivacyUpdateTO.PrivacyChangedTO privacyUpdateTO = new PrivacyUpdateTO.PrivacyChangedTO();
            String defaultAgreementUrl = "https://portal.example/about/userAgmt";
            String defaultPrivacyUrl = "https://portal.example/about/privacy";
            privacyUpdateTO.setAgreementUrl(defaultAgreementUrl);
            privacyUpdateTO.setPrivacyPolicyUrl(defaultPrivacyUrl);
            // 默认版本号
            privacyUpdateTO.setAgreementVersion(2021110901L);
            privacyUpdateTO.setPrivacyPolicyVersion(2021102901L);
            // 弹出框文字使用本地字符串
            privacyUpdateTO.setDefaultTitle(activity.getString(R.string.user_default_aggrement_privacy_title));
            privacyUpdateTO.setDefaultTip(activity.getString(R.string.user_default_aggrement_privacy_tip));

            PrivacyUpdateDialog.showPrivacyDialog(activity, privacyUpdateTO, true, new AuthPrivacyDialogListener(activity));
        } else {
            activity.checkPermissions();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.ac_auth_login;
    }

    @Override
    public final void initView(@Nullable Bundle savedInstanceState) {
        try {
            // EventBus throws if the same subscriber is registered twice, so registration is
            // guarded; any failure is only printed and setup continues.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        DeviceIdentifier.getOaid(this, new OaidCallback() {
            @Override
            public void onOaidResult(int code, String msg, String oaid, String subOaid, String vaid) {
                // Only a non-empty OAID is cached in memory and in KEY_OAID; getUdidCompat runs in
                // either case.
                if (!TextUtils.isEmpty(oaid)) {
                    AppHelper.oaid = oaid;
                    PreferenceUtil.getInstance().putString2("KEY_OAID", oaid);
                }
                DatabaseUtil.getUdidCompat(AuthLoginActivity.this);
            }
        });
        this.activity = this;
        setTitle2("APP授权登录");
        // Runs the ActivityRunnable on the shared pool only when the app version has changed and
        // no APK MD5 is stored yet; with a stored MD5 nothing is started.
        if (AppHelper.checkVersionChanged()) {
            apkMd5 = PreferenceUtil.getInstance().getString("KEY_APK_MD5", "");
            if (TextUtils.isEmpty(apkMd5)) {
                final Runnable runnable = new ActivityRunnable(this, 0);
                ThreadPoolUtil.pool.execute(runnable);
            }
        }
        PrivacyObserver observer = new PrivacyObserver(this, this);
        // The privacy-update response is handed to a PrivacyObserver bound to this activity.
        RequestHelper.enqueue(ApiClient.getInstance().mainService.getPrivacyUpdate(1, 0), observer);
    }

    /**
     * parms stays null when all three permissions are held, otherwise it is the whole array, not
     * just the missing ones. With all held, a granted READ_PHONE_STATE result under code 1024 is
     * passed to the tracker by hand before initAuthRequest. With any missing, PermissionDialog is
     * shown only if has_checked_permission is false; otherwise the flow continues without the
     * permissions.
     */
    public final void checkPermissions() {
        final String[] perms = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        String[] parms = null;
        if (!DownloadPopupHelper.hasPermissions(this, perms)) {
            parms = perms;
        }

        if (parms == null) {
            //有该权限，直接回调读取设备状态权限的结果
            TrackerRegistry.Holder.INSTANCE.onRequestPermissionsResult(1024,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    new int[]{PackageManager.PERMISSION_GRANTED});
            //直接初始化授权请求
            initAuthRequest();
        } else {
            // 判断是否已展示申请权限弹框
            boolean hasChecked = PreferenceUtil.getInstance().getBoolean("has_checked_permission", false);
            if (!hasChecked) {
                PermissionDialog dialog = new PermissionDialog(this, new DispatchClickListener(0, this, parms));
                dialog.show();
            } else {
                initAuthRequest();
            }
        }

    }

    /**
     * finishAndRemoveTask always runs first. When MainActivity.isActive is true, the whole task
     * affinity is also finished and the process is killed, so callers should expect no code after
     * exitAuth to run in that case.
     */
    public final void exitAuth() {
        finishAndRemoveTask();
        if (MainActivity.isActive) {
            finishAffinity();
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }

    @Override
    public final void onBackPressed() {
        // Back never goes to a previous screen here; it always leaves the auth flow.
        exitAuth();
    }

    /**
     * Startup calls are wrapped so that a failure in listeners, tracker or OAID still lets the
     * link be handled. Scheme, host and path must all match exactly, so for example a path of
     * "/auth/" closes the activity. A link with no data also closes it.
     */
    public final void initAuthRequest() {
        try {
            SygApp.instance.setupListeners();
            TrackerRegistry.Holder.INSTANCE.start();
            //异步获取OAID
            DeviceIdentifier.getOaid(SygApp.instance.getApplicationContext(), new OaidCallback2(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String path = uri.getPath();
            Log.e("AuthLoginActivity", "scheme：" + scheme + "，host：" + host + "，path：" + path);
            if (!TextUtils.equals(scheme, "sygappauth") || !TextUtils.equals(host, "com.dorrevik.syg") || !TextUtils.equals(path, "/auth")) {
                finish();
                return;
            }
            appId = uri.getQueryParameter("appId");
            callFrom = uri.getQueryParameter("from");
            Log.e("AuthLoginActivity", "mAppId：" + appId + "，mCallFrom：" + callFrom);
            // For any "from" value other than "ngsdk", no views are bound and the activity is left
            // open as it is.
            if ("ngsdk".equals(callFrom)) {
                String _method = uri.getQueryParameter("method");
                Log.e("AuthLoginActivity", "method：" + _method);
                method = _method;
                callerPkg = uri.getQueryParameter("pkg");
                callerIcon = findViewById(R.id.caller_icon);
                loginButton = findViewById(R.id.al_tv_login);
                otherLoginButton = findViewById(R.id.login_other);
                loginButton.setOnClickListener(this);
                otherLoginButton.setOnClickListener(this);
                // If the caller package is not installed, NameNotFoundException is caught and the
                // layout's default icon stays.
                if (!TextUtils.isEmpty(callerPkg)) {
                    try {
                        PackageManager packageManager = getPackageManager();
                        ApplicationInfo info = packageManager.getPackageInfo(callerPkg, 0).applicationInfo;
                        Drawable drawable = info.loadIcon(getPackageManager());
                        if (drawable != null) {
                            callerIcon.setImageDrawable(drawable);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                accountSpinner = findViewById(R.id.spinner);
                // Posted rather than run at once, so the offset logic runs later on the main
                // thread, after the spinner has been attached.
                accountSpinner.post(new SpinnerOffsetRunnable(this));
                AccountDbHelper.getInstance(SygApp.instance);
                AccountDbHelper.initDatabase();
                AccountDbHelper.getInstance(SygApp.instance);
                // readUsers is called after initDatabase, so the saved account list is read from
                // an initialised store.
                ArrayList<UserTO> accounts = AccountDbHelper.readUsers();
                // With no saved accounts there is nothing to choose, so login starts directly.
                // "syg" opens phone login and waits for its result; "qq" and "wechat" go through
                // loginByType. Any other method does nothing.
                if (accounts.isEmpty()) {
                    try {
                        //没有已保存的账号，直接进入登录
                        if ("syg".equals(method)) {
                            waitingPhoneLogin = true;
                            startActivityForResult(new Intent(this, PhoneLoginActivity.class), 1024);
                        } else {
                            loginByType(method);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // With saved accounts the user picks one. The other-login label follows
                    // method: "qq", "wechat", or a generic label for everything else, "syg"
                    // included.
                    AccountAdapter accountAdapter = new AccountAdapter(this, accounts);
                    accountSpinner.setAdapter(accountAdapter);
                    if ("qq".equals(method)) {
                        otherLoginButton.setText(R.string.auth_login_qq);
                    } else if ("wechat".equals(method)) {
                        otherLoginButton.setText(R.string.auth_login_wechat);
                    } else {
                        otherLoginButton.setText(R.string.auth_login_other_account);
                    }
                }
            }
        } else {
            finish();
        }
    }

    /**
     * Holds the three row views so that a recycled row can be rebound without calling findViewById
     * again.
     */
    public static final class AccountViewHolder {
        public final TextView accountNameView;
        public final TextView accountMidView;
        public final ImageView dropArrowView;

        public AccountViewHolder(View view) {
            this.accountNameView = view.findViewById(R.id.account_name);
            this.accountMidView = view.findViewById(R.id.account_mid);
            this.dropArrowView = view.findViewById(R.id.drop_arrow);
        }
    }

    /**
     * The super constructor gets no data, so getItem and getCount read the accounts list directly;
     * without these overrides the spinner would show no rows. A null list counts as empty.
     */
    public static final class AccountAdapter extends ArrayAdapter {
        public final List<UserTO> accounts;
        public final LayoutInflater inflater;

        public AccountAdapter(Context context, ArrayList<UserTO> accounts) {
            super(context, R.layout.item_auth_account_dropdown);
            this.accounts = accounts;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public final Object getItem(int position) {
            return accounts == null ? null : accounts.get(position);
        }

        @Override
        public final int getCount() {
            return accounts == null ? 0 : accounts.size();
        }

        @Override
        public final long getItemId(int position) {
            // Uses the position as the id, so ids are not stable if the list changes.
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            return getAccountView(false, position, convertView, parent);
        }

        @Override
        public final View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return getAccountView(true, position, convertView, parent);
        }

        /**
         * A convertView is reused only when its tag is an AccountViewHolder; otherwise a new row
         * is inflated at a minimum width of 280dp. The drop arrow shows on the closed spinner and
         * is hidden in dropdown rows.
         */
        public final View getAccountView(boolean isDropdown, int position, View convertView, ViewGroup parent) {
            View view;
            AccountViewHolder holder;
            if (null == convertView || convertView.getTag() == null || !(convertView
                    .getTag() instanceof AccountViewHolder)) {
                view = inflater.inflate(R.layout.item_auth_account_dropdown, parent, false);
                view.setMinimumWidth(CommonUtil2.dpToPx(280.0F));
                holder = new AccountViewHolder(view);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (AccountViewHolder) view.getTag();
            }

            final UserTO userInfo = accounts == null ? null : accounts.get(position);
            // 优先显示昵称，其次用户名，最后显示mid
            String displayName = userInfo.getNickName();
            if (TextUtils.isEmpty(displayName)) {
                displayName = userInfo.getUserName();
                if (TextUtils.isEmpty(displayName)) {
                    displayName = String.valueOf(userInfo.getMid());
                }
            }
            holder.accountNameView.setText(displayName);
            final String accountMid = String.valueOf(userInfo.getMid());
            holder.accountMidView.setText(accountMid);
            holder.dropArrowView.setVisibility(isDropdown ? View.INVISIBLE : View.VISIBLE);
            return view;
        }

    }

    /**
     * Only "wechat" and "qq" are handled; an empty or other method returns with no effect. Each
     * helper is created once per activity and reused, but its callback is replaced on every call.
     * Loading is shown before a QQ login; the QQ result comes back through onActivityResult with
     * request code 11101.
     */
    public final void loginByType(String method) {
        if (TextUtils.isEmpty(method)) return;
        switch (method) {
            case "wechat":
                if (wechatLoginHelper == null) {
                    wechatLoginHelper = new WechatLoginHelper(activity, appId);
                }
                wechatLoginHelper.callback = new WechatLoginListener(this.wechatLoginHelper);
                wechatLoginHelper.login();
                break;
            case "qq":
                showLoadingError();
                if (qqLoginHelper == null) {
                    qqLoginHelper = new QQLoginHelper(activity, appId);
                }
                qqLoginHelper.loginCallback = new LoginCallbackAdapter(this.qqLoginHelper);
                qqLoginHelper.login();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.al_tv_login) {
            // getSelectedItem is null when nothing is selected, and the click is then ignored.
            final UserTO userInfo = (UserTO) accountSpinner.getSelectedItem();
            if (userInfo == null) {
                return;
            }
            //先确认实名信息
            new RealNameUtil();
            IDCardTO cardTO = new IDCardTO("1", "", "");
            String userName = userInfo.getUserName();
            // The real-name submission uses the username, or the mid when the username is empty;
            // for example, username "" and mid 42 give "42". LoginObserver handles the response.
            String account = TextUtils.isEmpty(userName) ? String.valueOf(userInfo.getMid()) : userName;
            RealNameUtil.submitRealName(account, null,
                    userInfo.getEncryptedStr(), cardTO, new LoginObserver(this));
        } else if (id == R.id.login_other) {
            // "syg" opens the normal login screen; any other method tries the direct third-party
            // login.
            if ("syg".equals(method)) {
                Navigator.openLogin(this);
            } else {
                loginByType(method);
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Clears any loading overlay when the screen is hidden, so that it does not stay visible
        // after a third-party login screen returns.
        resetLoading();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Leaves the auth flow only for a non-OK result of the phone-login request; this returns
        // before the superclass sees the result.
        if (waitingPhoneLogin && requestCode == 1024 && resultCode != RESULT_OK) {
            // 手机登录，用户拒绝登录
            exitAuth();
            return;
        }
        // QQ login results (code 11101) are passed to the Tencent SDK together with the helper's
        // uiListener, and only after a QQ login helper exists.
        if (qqLoginHelper != null && requestCode == 11101) {// qq回调
            Tencent.onActivityResultData(requestCode, resultCode, data, this.qqLoginHelper.uiListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onDestroy() {
        try {
            // Mirrors the guarded registration in initView; unregistering a subscriber that is not
            // registered would be reported by EventBus.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AuthLoginEvent(AuthLoginEvent event) {
        // The overlay is cleared on every outcome. On success with a non-empty appId, the map
        // holds method, token (the current user's second token, or "" when there is no user) and
        // udid. The map is turned into JSON, encrypted and put in "sygresult" on an action ending
        // in appId. On success with an empty appId, the activity simply stays open. On failure,
        // the flow is left.
        resetLoading();
        if (event.loginSuccess) {
            if (!TextUtils.isEmpty(appId)) {
                Intent in = new Intent();
                HashMap<String, String> map = new HashMap<>();
                map.put("method", method);
                UserTO userInfo = AccountManager.currentUser;
                String token = userInfo != null ? userInfo.getSecondToken() : "";
                map.put("token", token);
                String udid = DatabaseUtil.getUdidCompat(this);
                map.put("udid", udid);
                in.putExtra("sygresult", DatabaseUtil.encryptBody(new Gson().toJson(map)));
                in.setAction("com.dorrevik.syg.auth." + appId);
                // The token goes only to the calling app's package: with none named, nothing is sent.
                if (!TextUtils.isEmpty(callerPkg)) {
                    in.setPackage(callerPkg);
                    sendBroadcast(in);
                }
                exitAuth();
            }
        } else {
            // 授权登录失败，直接退出
            exitAuth();
        }
    }

    /**
     * 登录事件，用当前账户的token请求授权
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(AccountSession event) {
        // Requests an auth token for appId using the logged-in user's token; TokenObserver
        // receives that user together with the response.
        TokenObserver observer = new TokenObserver(this, event.user);
        RequestHelper.enqueue(ApiClient.getServiceC().getAuthToken(event.user.getToken(), appId), observer);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIDInfo(IDCardTO idCardTO) {
        // Both helpers get the ID info if both exist; each one's loginIfReady decides whether to
        // continue.
        if (this.wechatLoginHelper != null) {
            this.wechatLoginHelper.loginManager.loginIfReady(idCardTO);
        }
        if (this.qqLoginHelper != null) {
            this.qqLoginHelper.helper.loginIfReady(idCardTO);
        }
    }

}
