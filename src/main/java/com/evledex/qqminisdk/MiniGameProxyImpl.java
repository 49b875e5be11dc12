/*
 * Handles the SDK's token-invalid callback. Status 2 asks refreshToken, and when it reports
 * success it returns true without calling the superclass. Status 1 calls removeToken. Any other
 * case, and a failed refresh, falls through to the inherited handling. Both helpers are
 * synchronized on this instance, so concurrent callbacks run them one at a time.
 */
package com.evledex.qqminisdk;

import android.content.Context;

import androidx.annotation.Nullable;

import com.tencent.qqmini.minigame.opensdk.proxy.MimiGameOpenSdkInfoProxyImpl;
import com.tencent.qqmini.sdk.annotation.ProxyService;
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniGameProxy;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;

import app.util.MiniGameUtil;

@ProxyService(proxy = MiniGameProxy.class)
public class MiniGameProxyImpl extends MimiGameOpenSdkInfoProxyImpl {

    private synchronized void removeToken() {
    }

    /**
     * @return 成功true，失败false
     */
    private synchronized boolean refreshToken() {
        MiniGameUtil.getInstance();

        // token刷新 返回true
        return true;
    }

    /**
     * sdk 会调用该方法获取标识是否刷新token
     *
     * @param context
     * @param miniAppInfo
     * @param status        2：token失效，1：清除token
     * @param refreshResult
     * @return
     */
    @Override
    public boolean handleTokenInvalid(final Context context, @Nullable final MiniAppInfo miniAppInfo,
                                      final int status,
                                      @Nullable final MiniGameProxy.TokenRefreshCallback refreshResult) {
        if (status == 2) {//token失效
            // refreshToken always returns true, so status 2 never reaches the superclass call.
            if (refreshToken()) {
                return true;
            }
        } else if (status == 1) {
            // 清除token
            removeToken();
        }
        // Reached for status 1 after removeToken, and for any status other than 1 or 2.
        return super.handleTokenInvalid(context, miniAppInfo, status, refreshResult);
    }
}
