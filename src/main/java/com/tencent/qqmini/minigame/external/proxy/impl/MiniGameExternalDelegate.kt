/*
 * Keeps the shared LoginInfoHolder in step with login data from the mini-game shell. setLoginInfo
 * merges incoming data into any stored entry under a lock on the holder class.
 * onPayCheckTokenInvalid blanks the pay access token and passes the OpenSdk login info to
 * MiniSDK.setLoginInfo.
 */
package com.tencent.qqmini.minigame.external.proxy.impl

import com.tencent.qqmini.sdk.MiniSDK
import com.tencent.qqmini.sdk.launcher.AppLoaderFactory
import com.tencent.qqmini.sdk.launcher.model.LoginInfo
import com.tencent.qqmini.sdk.launcher.model.OpenSdkLoginInfo
import com.tencent.qqmini.sdk.launcher.shell.IMiniGameExternalDelegate
import login.LoginInfoHolder

open class MiniGameExternalDelegate : IMiniGameExternalDelegate {
    override fun onPayCheckTokenInvalid() {
        val loginInfoHolder = LoginInfoHolder.getInstance()
        val loginInfo = loginInfoHolder.loginInfo
        // With no stored login info, a fresh OpenSdkLoginInfo is used, so the SDK still receives
        // an empty pay token.
        val openSdkLoginInfo = loginInfo?.getOpenSdkLoginInfo() ?: OpenSdkLoginInfo()
        openSdkLoginInfo.setPayAccessToken("")
        val factory = AppLoaderFactory.g()
        MiniSDK.setLoginInfo(factory.getContext(), null, openSdkLoginInfo)
    }

    override fun setLoginInfo(loginInfo: LoginInfo) {
        val loginInfoHolder = LoginInfoHolder.getInstance()
        synchronized(LoginInfoHolder::class.java) {
            val current = loginInfoHolder.loginInfo
            // an existing login info is updated in place, otherwise the new one is stored
            loginInfoHolder.loginInfo = if (current != null) {
                current.setOpenSdkLoginInfo(loginInfo.getOpenSdkLoginInfo())
                current.setAccountInfo(loginInfo.getAccountInfo())
                current
            } else {
                loginInfo
            }
        }
    }
}
