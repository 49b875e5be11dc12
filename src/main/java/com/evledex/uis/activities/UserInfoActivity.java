/*
 * Shows and edits the logged-in user's profile. It fills the rows from the cached current user,
 * then requests auth info and user info, whose observers receive this activity. A tap on the QQ or
 * WeChat row starts a binding login, or, when that account is already bound, opens a shared
 * confirm dialog for unbinding. showBound and showUnbound keep the row texts and the static bound
 * flags in step. Activity results handle the avatar pick and upload, the real-name row and the QQ
 * SDK result, and EventBus delivers phone-bind and logout events.
 */
package com.evledex.uis.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.common.CommonUtil2;

import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RequestHelper;

import app.account.AccountManager;

import app.drawable.UiActionRunnable;

import app.dialog.RoundOutlineProvider;
import app.dialog.UnbindThirdDialog;

import com.evledex.tos.events.BindPhoneEvent;
import app.event.LogoutEvent;

import app.image.ImageLoader;

import app.ui.callbacks.ActionClickListener;
import app.ui.callbacks.DispatchingClickListener;
import app.ui.callbacks.ToolClickListener;
import app.ui.callbacks.FeedbackUploadRunnable;
import callbacks.UnbindAccountCallback;
import callbacks.UnbindWechatCallback;
import app.ui.callbacks.UserAuthCallback;
import app.ui.callbacks.UserInfoLoadObserver;

import app.util.DialogUtil;
import app.util.QQLoginHelper;
import app.util.QqAuthCallback;
import app.util.UiUtils;
import app.util.WechatBindCallback;
import app.util.WechatLoginHelper;

import com.dorrevik.syg.R;
import com.evledex.tos.BaseResultTO;
import com.evledex.tos.ResponseTO;
import com.evledex.tos.UserInfoTo;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class UserInfoActivity extends BaseActivity {

    /**
     * Static, so the bound state is shared by every instance and outlives the activity. showBound
     * and showUnbound set it, and handleBindClick reads it to choose between binding and
     * unbinding.
     */
    public static boolean wxBound;
    public static boolean qqBound;

    /**
     * Cleared once real-name auth comes back OK under request code 3.
     */
    public boolean needsAuth;
    public String pendingText;
    public String avatarPath;
    public TextView nicknameView;
    public ImageView avatarView;
    public TextView accountNameView;
    public TextView accountView;
    public TextView phoneView;
    public TextView authView;
    public TextView qqNicknameView;
    public TextView wxNicknameView;
    public TextView qqBindView;
    public TextView wxBindView;

    /**
     * Created on the first unbind and then reused; its callback is replaced on each use.
     */
    public UnbindThirdDialog confirmDialog;
    /**
     * Created at the end of initView; both helpers must exist before a bind row is tapped.
     */
    public QQLoginHelper qqBinder;
    public WechatLoginHelper wxBinder;

    @Override
    public final int getLayoutId() {
        return R.layout.ac_user_info;
    }

    @Override
    public final void initView(@Nullable Bundle savedInstanceState) {
        try {
            // EventBus throws when the same subscriber registers twice, hence the check; any
            // failure is only logged.
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setTitle2(getString(R.string.personal_info));
        avatarView = findViewById(R.id.aui_iv_avatar);
        nicknameView = findViewById(R.id.aui_tv_nickname);
        accountView = findViewById(R.id.aui_tv_account);
        accountNameView = findViewById(R.id.aui_tv_account_name);
        phoneView = findViewById(R.id.aui_tv_phone_num);
        authView = findViewById(R.id.aui_tv_auth);
        qqNicknameView = findViewById(R.id.aui_tv_qq_nickname);
        wxNicknameView = findViewById(R.id.aui_tv_wx_nickname);
        qqBindView = findViewById(R.id.aui_tv_qq_bind);
        wxBindView = findViewById(R.id.aui_tv_wx_bind);

        findViewById(R.id.aui_ll_id_auth).setOnClickListener(new ToolClickListener(4, this));

        findViewById(R.id.aui_ll_change_pwd).setOnClickListener(new ActionClickListener(5, this));
        findViewById(R.id.aui_ll_bind_qq).setOnClickListener(v -> handleBindClick(1));
        findViewById(R.id.aui_ll_bind_wx).setOnClickListener(v -> handleBindClick(3));

        RoundOutlineProvider outlineProvider = new RoundOutlineProvider();
        outlineProvider.radius = -1;
        avatarView.setOutlineProvider(outlineProvider);
        avatarView.setClipToOutline(true);
        // The avatar, nickname and phone use the user's values only when the user has a positive
        // mid; otherwise an empty value is passed. The account name needs only a non-null user.
        ImageLoader.loadSizedImage(this, avatarView,
                AccountManager.currentUser != null && AccountManager.currentUser.getMid() > 0 ? AccountManager.currentUser.getAvatar() : "", R.drawable.ic_default_icon);

        nicknameView.setText(AccountManager.currentUser != null && AccountManager.currentUser.getMid() > 0 ? AccountManager.currentUser.getNickName() : "");
        accountView.setText(AccountManager.getMidString());
        accountNameView.setText(AccountManager.currentUser == null ? null : AccountManager.currentUser.getUserName());
        phoneView.setText(AccountManager.currentUser != null && AccountManager.currentUser.getMid() > 0 ? AccountManager.currentUser.getPhoneNum() : "");

        showLoadingError();

        // Auth info and user info are requested at the same time, and each observer gets this
        // activity as both constructor arguments.
        RequestHelper.subscribe(ApiClient.getServiceC().getAuthInfo(), new UserAuthCallback(this, this));
        RequestHelper.subscribe(ApiClient.getServiceC().getUserInfo(), new UserInfoLoadObserver(this, this));

        if (!AccountManager.loggedIn) {
            showLoading2();
        }

        // Both helpers start without listeners; handleBindClick sets them just before each login.
        qqBinder = new QQLoginHelper(this, null);
        wxBinder = new WechatLoginHelper(this, null);
    }

    /**
     * Type 1 is the QQ row and type 3 the WeChat row, as wired in initView; any other value does
     * nothing. A bound account opens the confirm dialog with a callback for that type. An unbound
     * account gets fresh listeners on its helper, and then the helper's login starts.
     */
    public final void handleBindClick(int accountType) {
        if (accountType == 1) {
            if (qqBound) {
                if (confirmDialog == null) {
                    confirmDialog = new UnbindThirdDialog(this);
                }
                // Replacing the callback on every tap ties the shared dialog to the row that was
                // tapped last.
                confirmDialog.callback = new UnbindAccountCallback(this, accountType);
                confirmDialog.show();
            } else {
                qqBinder.authStateListener = new UserInfoCallback(this, accountType);
                qqBinder.loginCallback = new QqAuthCallback(qqBinder);
                qqBinder.login();
            }
        } else if (accountType == 3) {
            if (wxBound) {
                if (confirmDialog == null) {
                    confirmDialog = new UnbindThirdDialog(this);
                }
                confirmDialog.callback = new UnbindWechatCallback(this, accountType);
                confirmDialog.show();
            } else {
                wxBinder.bindListener = new BindResultHandler(this, accountType);
                wxBinder.callback = new WechatBindCallback(wxBinder);
                wxBinder.login();
            }
        }
    }

    public final void unbindAccount(int accountType) {
        // The loading dialog is dismissed on both the error path and the result path.
        DialogUtil.showLoadingDialog(this, getString(R.string.loading));
        RequestHelper.subscribe(ApiClient.getServiceC().unbindThirdAccount(accountType), new ApiObserver<ResponseTO<BaseResultTO>>(this) {
            @Override
            public void onError(Throwable e) {
                DialogUtil.dismissLoadingDialog();
                UiUtils.showError("解绑错误：", e);
            }

            @Override
            public void onNext(ResponseTO<BaseResultTO> responseTO) {
                DialogUtil.dismissLoadingDialog();
                // Only code 200 counts as success, and the row then switches to unbound. Any other
                // code shows the server message in a failure toast.
                if (responseTO.getCode() == 200) {
                    UiUtils.showToast("解绑成功");
                    showUnbound(UserInfoActivity.this, accountType);
                } else {
                    UiUtils.showToast("解绑失败：" + responseTO.getMsg());
                }
            }
        });
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code is ignored unless the result is OK, the QQ SDK code included.
        if (resultCode != RESULT_OK) return;
        // Code 1 sends the picked image URI to a background runnable while the loading state
        // shows; without a data URI nothing happens.
        if (requestCode == 1) {
            if (data == null || data.getData() == null) {
                return;
            }
            Uri selectedImage = data.getData();
            showLoadingError();
            new Thread(new UiActionRunnable(2, this, selectedImage)).start();
        } //更新头像
        // Code 2 shows the image in the avatar view at once, while the upload runs on a separate
        // thread.
        if (requestCode == 2) {
            if (data == null || data.getData() == null) {
                return;
            }
            final Uri imageUri = data.getData();
            try {
                com.bumptech.glide.Glide.with(this).load(imageUri).into(avatarView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            new Thread(new FeedbackUploadRunnable(this, imageUri, 1)).start();
        } // show my pic end
        // Code 3 marks the real-name row as verified and clears needsAuth. The request codes are
        // distinct, so at most one of these branches runs.
        if (requestCode == 3) {
            authView.setText("已认证");
            needsAuth = false;
            authView.setTextColor(this.getResources().getColor(R.color.colorAccent));
        } // real name auth
        // Pass the QQ authorization result to the SDK
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqBinder.uiListener);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindPhone(BindPhoneEvent event) {
        String phone = event.phone;
        // Runs on the main thread as the annotation requires, and shows the new number in masked
        // form.
        phoneView.setText(CommonUtil2.maskPhone(phone));
    }

    /**
     * QQ binding of the account row accountType; errors are shown as a toast.
     */
    public static final class UserInfoCallback implements QQLoginHelper.QQAuthStateListener {
        public final UserInfoActivity activity;
        public final int bindType;

        public UserInfoCallback(UserInfoActivity activity, int bindType) {
            this.activity = activity;
            this.bindType = bindType;
        }

        /**
         * The toast shows the code, a full-width colon, then the message; for example, code 100
         * with msg "fail" shows "100：fail".
         */
        public void onResult(int code, String msg) {
            UiUtils.showToast(code + "：" + msg);
        }
    }

    /**
     * WeChat binding of the account row target; errors are shown as a toast.
     */
    public static final class BindResultHandler implements WechatLoginHelper.BindResultListener {
        public final UserInfoActivity activity;
        public final int target;

        public BindResultHandler(UserInfoActivity activity, int target) {
            this.activity = activity;
            this.target = target;
        }

        /**
         * Uses the same toast format as the QQ listener.
         */
        public void onBindResult(int code, String msg) {
            UiUtils.showToast(code + "：" + msg);
        }
    }

    /**
     * Type 1 updates the QQ row, and every other type updates the WeChat row. An empty third-party
     * nickname falls back to the platform name.
     */
    public static void showBound(UserInfoActivity activity, int accountType, UserInfoTo userInfoTo) {
        if (accountType == 1) {
            qqBound = true;
            activity.qqNicknameView.setText(TextUtils.isEmpty(userInfoTo.getQqNickName()) ? "QQ" : userInfoTo.getQqNickName());
            activity.qqBindView.setText("已绑定");
            activity.qqBindView.setTextColor(Color.parseColor("#ADADAD"));
        } else {
            wxBound = true;
            activity.wxNicknameView.setText(TextUtils.isEmpty(userInfoTo.getWxNickName()) ? "微信" : userInfoTo.getWxNickName());
            activity.wxBindView.setText("已绑定");
            activity.wxBindView.setTextColor(Color.parseColor("#ADADAD"));
        }
    }

    /**
     * Mirror of showBound: it clears the flag for the type and resets the row to the platform
     * name, the unbound label and the unbound colour.
     */
    public static void showUnbound(UserInfoActivity activity, int accountType) {
        if (accountType == 1) {
            qqBound = false;
            activity.qqNicknameView.setText("QQ");
            activity.qqBindView.setText("未绑定");
            activity.qqBindView.setTextColor(Color.parseColor("#508FFF"));
        } else {
            wxBound = false;
            activity.wxNicknameView.setText("微信");
            activity.wxBindView.setText("未绑定");
            activity.wxBindView.setTextColor(Color.parseColor("#508FFF"));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, using the same guard as in initView; any failure is
        // only logged.
        try {
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogOut(LogoutEvent event) {
        // Any logout event closes this screen.
        finish();
    }
}
