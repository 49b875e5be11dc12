/*
 * Runs the QQ SDK sign-in for two flows: logging in through OtherLoginHelper, or binding QQ to the
 * current account. loginByQQ and requestBindQQ each install their own mQQAuthListener, so the
 * latest call decides the flow, and then they start the SDK login. The host activity must forward
 * its results to onActivityResult. QQListener then parses openid and token, fetches the QQ profile
 * from the server, stores the token in the SDK session and calls the auth listener. That leads to
 * getUnionId, which fetches the union id and then either logs in or binds.
 */
package com.evledex.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.evledex.R;
import com.evledex.SygApp;
import com.evledex.nets.BaseObserver;
import com.evledex.nets.SygNetService;
import com.evledex.tos.IDCardTO;
import com.evledex.tos.QQLoginReturnTO;
import com.evledex.tos.QQUserInfoTO;
import com.evledex.tos.ResponseTO;
import com.evledex.tos.UserInfoTo;
import com.evledex.uis.activities.AuthLoginActivity;
import com.tencent.connect.UnionInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQLoginHelper {
    private static final String TAG = "QQLoginHelper";
    /**
     * Created once per process from the application context and shared by every helper instance.
     */
    private static final Tencent tencent = Tencent.createInstance(QQLoginHelper.QQ_APP_ID, SygApp.get().getApplicationContext());
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /**
     * Tells getUnionId whether the fetched union id goes to login or to binding.
     */
    private static final int GET_UNION_TYPE_LOGIN = 1;
    private static final int GET_UNION_TYPE_BIND = 2;
    private QQAuthListener mQQAuthListener;
    private QQBindListener mQQBindListener;
    private OtherLoginHelper helper;
    private Activity activity;
    private QQListener qqListener = new QQListener();
    private String unionId;
    private String cid;
    private String secondAppId;

    public QQLoginHelper(Activity activity, String secondAppId) {
        this.activity = activity;
        this.secondAppId = secondAppId;
        helper = new OtherLoginHelper(activity);
    }

    public void loginByQQ() {
        mQQAuthListener = new QQAuthListener() {
            @Override
            public void onAuthSucceed(QQUserInfoTO userInfo, String openId, String accessToken) {
                if (userInfo != null) {
                    getUnionId(userInfo, openId, accessToken, GET_UNION_TYPE_LOGIN);
                } else {
                    UiUtil.toast("获取用户信息成功，但无数据");
                }
            }

            @Override
            public void onAuthError() {
                if (activity instanceof AuthLoginActivity) {
                    activity.finish();
                }
                UiUtil.toast("很抱歉，登录失败");
            }
        };
        sendQQLogin();
    }

    private void sendQQLogin() {
        // If the QQ app is missing, no login starts and an AuthLoginActivity host is finished as
        // well.
        if (!tencent.isQQInstalled(activity)) {
            UiUtil.toast("您还未安装QQ客户端");
            if (activity instanceof AuthLoginActivity) {
                activity.finish();
            }
            return;
        }
        tencent.login(activity, "all", qqListener);
    }

    public boolean onIDInfo(IDCardTO idCardTO) {
        return helper.onIdCardEvent(idCardTO);
    }

    /**
     * Returns with no callback unless the SDK reports a valid session, which relies on the token
     * and openid stored in QQListener. JSONObject.getString throws when "unionid" is absent, and
     * that ends in the error toast.
     */
    private void getUnionId(final QQUserInfoTO info, final String openId, final String token, final int type) {
        if (tencent == null || !tencent.isSessionValid()) {
            return;
        }
        IUiListener listener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                if (null != response) {
                    JSONObject jsonObject = (JSONObject) response;
                    try {
                        unionId = jsonObject.getString("unionid");
                        if (type == GET_UNION_TYPE_BIND) {
                            bindQQ(info.getNickname(), unionId, openId, token);
                        } else {
                            helper.loginWithQQ(null, openId, unionId, info.getNickname(), info.getGender(),
                                    token, secondAppId, info.getFigureurl_qq_1());
                        }
                    } catch (Exception e) {
                        UiUtil.toast("获取unionid错误");
                    }
                } else {
                    UiUtil.toast("获取unionid错误");
                }
            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }
        };
        UnionInfo unionInfo = new UnionInfo(activity, tencent.getQQToken());
        unionInfo.getUnionId(listener);
    }

    /**
     * Uses the same SDK login as loginByQQ, but success goes to bindQQ and failure reports -1.
     * Because mQQAuthListener is replaced, a login started earlier whose result arrives afterwards
     * is routed to binding.
     */
    public void requestBindQQ(QQBindListener bindListener) {
        mQQBindListener = bindListener;
        mQQAuthListener = new QQAuthListener() {
            @Override
            public void onAuthSucceed(QQUserInfoTO userInfo, String openId, String accessToken) {
                getUnionId(userInfo, openId, accessToken, GET_UNION_TYPE_BIND);
            }

            @Override
            public void onAuthError() {
                if (mQQBindListener != null) {
                    mQQBindListener.onError(-1, "绑定失败");
                }
            }
        };
        sendQQLogin();
    }

    private void bindQQ(final String nickName, String unionid, final String openid, final String token) {
        // On code 200 the listener gets a UserInfoTo that holds only the QQ nickname; other codes
        // pass the server code and message, and a network failure passes -1.
        SygNetService.bindQQ(nickName, unionid, openid, token, new BaseObserver<ResponseTO>(this) {
            @Override
            public void onNext(ResponseTO responseTO) {
                if (responseTO.getCode() == 200) {
                    UserInfoTo userInfo = new UserInfoTo();
                    userInfo.setNickname(nickName);
                    mQQBindListener.onComplete(userInfo);
                } else {
                    mQQBindListener.onError(responseTO.getCode(), responseTO.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                mQQBindListener.onError(-1, e.getMessage());
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 11101: QQ login request code
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        }
    }

    private class QQListener implements IUiListener {

        @Override
        public void onComplete(final Object arg) {
            LOG.e(TAG, "QQ login complete");
            // This dialog closes in both callbacks of the profile request; OtherLoginHelper later
            // shows its own.
            DialogHelper.showLoadingDialog(activity, activity.getString(R.string.logining));
            // The SDK result is read by parsing its string form as JSON.
            QQLoginReturnTO returnTO = GsonUtil.fromJson(arg.toString(), QQLoginReturnTO.class);
            final String openId = returnTO.getOpenid();
            final String acessToken = returnTO.getAccessToken();
            final String expiresIn = returnTO.getExpiresIn();
            SygNetService.getQQUserInfo(acessToken, QQ_APP_ID, openId,
                    new BaseObserver<QQUserInfoTO>(this) {
                        @Override
                        public void onNext(QQUserInfoTO userInfo) {
                            DialogHelper.dismissLoadingDialog();
                            if (mQQAuthListener != null) {
                                if (userInfo != null) {
                                    // Token, expiry and openid are stored in the SDK only when all
                                    // three are non-empty; onAuthSucceed still runs when they are
                                    // not stored.
                                    if (!TextUtils.isEmpty(acessToken) && !TextUtils.isEmpty(expiresIn)
                                            && !TextUtils.isEmpty(openId)) {
                                        tencent.setAccessToken(acessToken, expiresIn);
                                        tencent.setOpenId(openId);
                                    }
                                    mQQAuthListener.onAuthSucceed(userInfo, openId, acessToken);
                                } else {
                                    mQQAuthListener.onAuthError();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            UiUtil.toast("获取用户信息失败", e);
                            DialogHelper.dismissLoadingDialog();
                            if (mQQAuthListener != null) {
                                mQQAuthListener.onAuthError();
                            }
                        }
                    });
        }

        @Override
        public void onError(UiError e) {
            UiUtil.toast("code:" + e.errorCode + ", msg:"
                    + e.errorMessage + ", detail:" + e.errorDetail);
            if (activity instanceof AuthLoginActivity) {
                activity.finish();
            }
            if (mQQAuthListener != null) {
                mQQAuthListener.onAuthError();
            }
        }

        @Override
        public void onCancel() {
            // A cancel is treated like an auth error, so the login flow shows its failure toast
            // and the bind flow reports -1.
            LOG.e(TAG, "QQ登录取消");
            if (activity instanceof AuthLoginActivity) {
                activity.finish();
            }
            if (mQQAuthListener != null) {
                mQQAuthListener.onAuthError();
            }
        }
    }

    /**
     * Callbacks for requestBindQQ; code -1 marks an SDK or network failure and not a server code.
     */
    public interface QQBindListener {
        void onComplete(UserInfoTo userTO);

        void onError(int code, String errorMsg);
    }

    /**
     * Installed by loginByQQ or requestBindQQ; QQListener does nothing further while it is null.
     */
    public interface QQAuthListener {
        void onAuthSucceed(QQUserInfoTO userInfo, String openId, String accessToken);

        void onAuthError();
    }
}
