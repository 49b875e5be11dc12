/*
 * Persists open SDK settings in an MMKV store and keeps one in-memory OpenSdkConfig that is built
 * from them. Every typed getter and setter goes through the single delegate created when the
 * object initialises. The config is either pushed in by initOpenSdkConfig, which also writes its
 * three keys, or rebuilt lazily by getOpenSdkConfig from those keys. updateOpenSdkConfigAppId
 * patches both the cached object and the stored ids, and every write to the cache takes the
 * OpenSdkConfig class lock.
 */
package com.tencent.qqmini.minigame.manager

import android.text.TextUtils
import com.tencent.qqmini.MMKVDelegate
import com.tencent.qqmini.minigame.opensdk.config.OpenSdkConfig
import com.tencent.qqmini.sdk.launcher.AppLoaderFactory
import com.tencent.qqmini.sdk.launcher.log.QMLog

/**
 * open sdk相关数据存储的管理类
 */
public object MiniGameOpenSdkDataStorage {

    public const val KEY_WX_LOGIN_STATE: String = "key_wx_login_state"

    private var mmkvDelegate: MMKVDelegate? = null

    /**
     * Volatile so that a config assigned under the lock on one thread is seen by the unlocked null
     * check in getOpenSdkConfig on another thread.
     */
    @Volatile
    private var cachedConfig: OpenSdkConfig? = null

    /**
     * Runs on first access to the object, so the store named QQMiniGameOpenSDK is opened and
     * importFromSharedPreferences is called for mini_game_sdk_open_sdk_external before any read or
     * write.
     */
    init {
        mmkvDelegate =
            MMKVDelegate(
                AppLoaderFactory.g().context,
                "QQMiniGameOpenSDK"
            ).apply {
                importFromSharedPreferences(
                    AppLoaderFactory.g().context,
                    "mini_game_sdk_open_sdk_external"
                )
            }
    }

    @JvmStatic
    public fun clear() {
        mmkvDelegate?.clear()
    }

    @JvmStatic
    public fun saveString(
        key: String,
        value: String?,
    ) {
        mmkvDelegate?.saveString(key, value)
    }

    @JvmStatic
    public fun getString(
        key: String,
        defValue: String?,
    ): String? {
        // If the delegate returns null, defValue is returned in its place, so a non-null default
        // is never replaced by null.
        return mmkvDelegate?.getString(key, defValue) ?: defValue
    }

    @JvmStatic
    public fun saveBoolean(
        key: String,
        value: Boolean,
    ) {
        mmkvDelegate?.saveBoolean(key, value)
    }

    @JvmStatic
    public fun getBoolean(
        key: String,
        defValue: Boolean,
    ): Boolean {
        return mmkvDelegate?.getBoolean(key, defValue) ?: defValue
    }

    @JvmStatic
    public fun removeKey(key: String) {
        mmkvDelegate?.removeKey(key)
    }

    public fun getOpenSdkConfig(): OpenSdkConfig? {
        // The null check runs without the lock, so when two threads miss at once each may build a
        // config, and the last assignment is the one kept.
        if (cachedConfig == null) {
            // 从mmkv里取
            val qqAppId = getString("key_open_sdk_qq_app_id", null)
            val wxAppId = getString("key_open_sdk_wx_app_id", null)
            val isUseOauth = getBoolean("key_open_sdk_use_oauth", false)
            QMLog.d(
                "MiniGameOpenSdkDataProvider",
                "get config from mmkv isUseOauth:$isUseOauth qqOpenAppId:$qqAppId wxOpenAppId:$wxAppId",
            )
            // At least one app id must be non-empty. With qq "" and wx null the cache stays null,
            // null is returned, and every later call reads the store again.
            if (!TextUtils.isEmpty(qqAppId) || !TextUtils.isEmpty(wxAppId)) {
                synchronized(OpenSdkConfig::class.java) {
                    cachedConfig =
                        OpenSdkConfig.Builder()
                            .setQqOpenAppId(qqAppId)
                            .setWxOpenAppId(wxAppId)
                            .setUseOauth(isUseOauth)
                            .build(AppLoaderFactory.g().context)
                }
            }
        }
        QMLog.d("MiniGameOpenSdkDataProvider", "getOpenSdkConfig: $cachedConfig")
        return cachedConfig
    }

    public fun getQQOpenAppId(): String? {
        return getOpenSdkConfig()?.qqOpenAppId
    }

    public fun getIsUseOauth(): Boolean {
        return getOpenSdkConfig()?.isUseOauth ?: false
    }

    public fun getWXOpenAppId(): String? {
        return getOpenSdkConfig()?.wxOpenAppId
    }

    public fun initOpenSdkConfig(config: OpenSdkConfig) {
        QMLog.d("MiniGameOpenSdkDataProvider", "initOpenSdkConfig: $config")
        if (cachedConfig != null) {
            QMLog.i("MiniGameOpenSdkDataProvider", "open sdk already init, reset!")
        }
        synchronized(OpenSdkConfig::class.java) {
            // All three keys are rewritten so that a lazy rebuild in a later process reads these
            // same values.
            cachedConfig = config
            saveString("key_open_sdk_qq_app_id", config.qqOpenAppId)
            saveString("key_open_sdk_wx_app_id", config.wxOpenAppId)
            saveBoolean("key_open_sdk_use_oauth", config.isUseOauth)
        }
    }

    public fun updateOpenSdkConfigAppId(
        qqAppId: String?,
        wxAppId: String?,
    ) {
        QMLog.d(
            "MiniGameOpenSdkDataProvider",
            "updateOpenSdkConfigAppId qqAppId:$qqAppId wxAppId:$wxAppId",
        )
        // 更新设置opensdk的appid
        synchronized(OpenSdkConfig::class.java) {
            // With no cached config, only the stored ids change and the next getOpenSdkConfig
            // builds from them. The oauth flag is left as it was in both places.
            cachedConfig?.qqOpenAppId = qqAppId
            cachedConfig?.wxOpenAppId = wxAppId

            saveString("key_open_sdk_qq_app_id", qqAppId)
            saveString("key_open_sdk_wx_app_id", wxAppId)
        }
        QMLog.d("MiniGameOpenSdkDataProvider", "after updateOpenSdkConfigAppId openSdkConfig$cachedConfig")
    }
}
