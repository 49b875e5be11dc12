/*
 * Runs QQ sign-in through the Tencent SDK and turns the result into a QQ user profile. login
 * checks that QQ is installed and starts the SDK flow with QQLoginListener. When that flow
 * completes, the listener parses the JSON reply, shows a loading dialog and requests the user info
 * from the app's API. It then stores the token and open ID in the SDK and reports to
 * loginCallback. If loginCallback is still null when the reply arrives, neither success nor
 * failure is delivered. fetchUnionId separately asks the SDK for the union ID while the session is
 * valid.
 */
package app.util;

import android.app.Activity;
import android.text.TextUtils;

import com.dorrevik.syg.R;
import com.evledex.SygApp;
import com.evledex.qqminisdk.MiniGameSdkUserInfo;
import com.evledex.tos.QQLoginReturnTO;
import com.evledex.tos.QQUserInfoTO;
import com.evledex.uis.activities.AuthLoginActivity;
import com.tencent.connect.UnionInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.log.Logger2;
import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RequestHelper;

public final class QQLoginHelper {
    /**
     * A single SDK instance is shared by all helpers and created when the class loads, so
     * SygApp.instance must already exist the first time this class is touched.
     */
    public static final Tencent tencentSdk = Tencent.createInstance("YOUR_QQ_APP_ID", SygApp.instance.getApplicationContext(), SygApp.instance.getPackageName() + ".apk.provider");
    public final Activity activity;
    public final LoginRequester helper;
    public final String loginSource;
    public QQLoginCallback loginCallback;
    public QQAuthStateListener authStateListener;

    public QQLoginHelper(Activity activity, String loginSource) {
        this.activity = activity;
        this.loginSource = loginSource;
        helper = new LoginRequester(activity);

        // Runs on every construction, so the SDK permission flag is already set before login can
        // be called.
        Tencent.setIsPermissionGranted(true);
    }

    public final QQLoginListener uiListener = new QQLoginListener();

    public void login() {
        // Without QQ installed the flow stops here with a toast; an AuthLoginActivity is also
        // closed, while other activities stay open.
        if (!tencentSdk.isQQInstalled(activity)) {
            UiUtils.showToast("您还未安装QQ客户端");
            if (activity instanceof AuthLoginActivity) {
                activity.finish();
            }
            return;
        }
        // "all" is the permission scope requested from QQ, and the outcome arrives at uiListener.
        tencentSdk.login(activity, "all", uiListener);
    }

    /**
     * Does nothing unless the shared SDK exists and its session is valid; otherwise the union ID
     * reply goes to a QqLoginListener built from the same arguments.
     */
    public static void fetchUnionId(final int tokenType, final QQUserInfoTO userInfoTo, final QQLoginHelper loginHelper, final String openKey, final String payToken) {
        if (tencentSdk != null && tencentSdk.isSessionValid()) {
            final QqLoginListener loginlLsn = new QqLoginListener(tokenType, userInfoTo, loginHelper, openKey, payToken);
            final UnionInfo unionInfo = new UnionInfo(loginHelper.activity, tencentSdk.getQQToken());
            unionInfo.getUnionId(loginlLsn);
        }
    }

    public final class QQLoginListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            Logger2.debug("QQLoginHelper", o.toString());
            //显示进度框
            DialogUtil.showLoadingDialog(activity, activity.getString(R.string.logining));
            // The SDK hands back its reply as an object whose string form is the JSON parsed into
            // QQLoginReturnTO.
            final String cacheStr = o.toString();
            final QQLoginReturnTO loginInfo = GsonHolder.getGson().fromJson(cacheStr, QQLoginReturnTO.class);
            final String openId = loginInfo.getOpenid();
            final String accessToken = loginInfo.getAccessToken();
            final String expiresIn = loginInfo.getExpiresIn();
            MiniGameSdkUserInfo userInfo = new MiniGameSdkUserInfo();
            userInfo.setSygLoginType(1);
            userInfo.setLoginType(2);
            userInfo.setAppId("YOUR_QQ_APP_ID");
            userInfo.setPayOpenId(loginInfo.getOpenid());
            userInfo.setPayAccessToken(loginInfo.getAccessToken());
            userInfo.setPayOpenKey(loginInfo.getPayToken());
            // The expiry arrives in seconds and is turned into an absolute time in milliseconds:
            // for "7200" this gives now plus 7,200,000 ms. A value that is not numeric makes
            // parseLong throw.
            userInfo.setExpiresTime(System.currentTimeMillis() + Long.parseLong(loginInfo.getExpiresIn()) * 1000);
            // The user-info request uses the access token and open ID from the QQ reply, and this
            // listener is given to ApiObserver as its argument.
            RequestHelper.subscribe(ApiClient.getInstance().service.getQqUserInfo(accessToken, "YOUR_QQ_APP_ID", openId), new ApiObserver<QQUserInfoTO>(this) {
                @Override
                public void onError(Throwable e) {
                    UiUtils.showError("获取用户信息失败", e);
                    // The loading dialog shown above is dismissed on both the error and the
                    // success path, before the callback runs.
                    DialogUtil.dismissLoadingDialog();
                    if (loginCallback != null) {
                        loginCallback.onLoginFailed();
                    }
                }

                @Override
                public void onNext(QQUserInfoTO userInfo2) {
                    DialogUtil.dismissLoadingDialog();
                    if (loginCallback != null) {
                        if (userInfo2 != null) {
                            // The token, expiry and open ID go into the SDK session only when all
                            // three are present, but the success callback runs whenever a profile
                            // came back.
                            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expiresIn) && !TextUtils.isEmpty(openId)) {
                                tencentSdk.setAccessToken(accessToken, expiresIn);
                                tencentSdk.setOpenId(openId);
                            }
                            loginCallback.onLoginSuccess(userInfo2, openId, accessToken);
                        } else {
                            loginCallback.onLoginFailed();
                        }
                    }
                }
            });
        }

        @Override
        public void onError(UiError uiError) {
            // All three SDK error fields are shown to the user.
            UiUtils.showToast("code:" + uiError.errorCode + ", msg:" + uiError.errorMessage + ", detail:" + uiError.errorDetail);
            if (activity instanceof AuthLoginActivity) {
                activity.finish();
            }
        }

        @Override
        public void onCancel() {
            Logger2.debug("QQLoginHelper", "QQ登录取消");
            if (activity instanceof AuthLoginActivity) {
                activity.finish();
            }
        }

        @Override
        public void onWarning(int i) {
            // Only warning code -19 gets a message; every other warning is ignored.
            if (i == -19) {
                UiUtils.showToast("请授权手Q访问权限!");
            }
        }
    }

    /**
     * Receives the final outcome: success with the profile, open ID and token, or failure when the
     * user-info request errors or returns null.
     */
    public interface QQLoginCallback {
        void onLoginSuccess(QQUserInfoTO userInfo, String openId, String accessToken);

        void onLoginFailed();
    }

    public interface QQAuthStateListener {
    }
}
