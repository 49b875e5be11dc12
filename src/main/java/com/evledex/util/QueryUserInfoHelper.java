/*
 * Checks with the server that the signed-in user has a bound phone number before a benefit
 * application. queryUserBindPhone shows a loading dialog, fetches the profile, and closes the
 * dialog in both callbacks. An empty securityNum sends the user to the bind-phone screen. A
 * non-empty one is copied into the cached account and then listener.bound() runs, which is the
 * only case that calls the listener.
 */
package com.evledex.util;

import android.app.Activity;
import android.text.TextUtils;

import com.evledex.accountshare.UserTO;
import com.evledex.datas.AccountManager;
import com.evledex.nets.BaseObserver;
import com.evledex.nets.SygNetService;
import com.evledex.tos.ResponseTO;
import com.evledex.tos.UserInfoTo;

public class QueryUserInfoHelper {
    public interface BindPhoneListener {
        void bound();
    }

    public static void queryUserBindPhone(final Activity activity,
                                          final BindPhoneListener listener) {
        DialogHelper.showLoadingDialog(activity, "加载中...");
        SygNetService.getUserInfo(new BaseObserver<ResponseTO<UserInfoTo>>(null) {
            @Override
            public void onNext(ResponseTO<UserInfoTo> responseTO) {
                DialogHelper.dismissLoadingDialog();
                if (responseTO != null) {
                    UserInfoTo data = responseTO.getData();
                    if (responseTO.success() && data != null) {
                        String securityNum = data.getSecurityNum();
                        if (TextUtils.isEmpty(securityNum)) {
                            UiUtil.toast("请先绑定手机号，再进行福利申请");
                            IntentHelper.toBindPhone(activity);
                        } else {
                            UserTO userTO = AccountManager.getUser();
                            // Writes the number both on the member and on the user that
                            // AccountManager.getUser returns; no save call follows here.
                            userTO.getMember().setPhoneNum(securityNum);
                            userTO.setSecurityNum(securityNum);
                            listener.bound();
                        }
                    } else {
                        // A failed reply, or one without data, shows the server's message.
                        UiUtil.toast(responseTO.getMsg());
                    }
                } else {
                    UiUtil.toast("申请失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                DialogHelper.dismissLoadingDialog();
                UiUtil.toast("申请错误");
            }
        });
    }
}
