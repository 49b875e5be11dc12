/*
 * Keeps one MMKVDelegate opened under the id "QQMiniGameSDK" as a shared key-value store, with
 * static save, get, remove and clear calls that Java can reach directly. The object's initializer
 * builds the delegate and then calls importFromSharedPreferences with "pre_miniapp", so both steps
 * run once, on the first use of any member.
 */
package com.tencent.qqmini.sdk.launcher.utils

import android.content.Context
import com.tencent.qqmini.MMKVDelegate
import com.tencent.qqmini.sdk.launcher.AppLoaderFactory

/** A MMKV Util to access MMKV Storage.*/
object MiniGameStorageUtil {
    private var mmkvDelegate: MMKVDelegate? = null

    private const val MMAAP_ID = "QQMiniGameSDK"

    /**
     * The initializer reads AppLoaderFactory.g().context, so that loader must be set up before any
     * member here is first touched.
     */
    init {
        mmkvDelegate = MMKVDelegate(AppLoaderFactory.g().context , MMAAP_ID)
        mmkvDelegate?.importFromSharedPreferences(AppLoaderFactory.g().context, "pre_miniapp")
    }

    /**
     * Writers forward to the delegate and do nothing when it is null.
     */
    @JvmStatic
    fun saveBoolean(key: String, value: Boolean) {
        mmkvDelegate?.saveBoolean(key, value)
    }

    @JvmStatic
    fun saveString(key: String, value: String?) {
        mmkvDelegate?.saveString(key, value)
    }

    @JvmStatic
    fun saveInt(key: String, value: Int) {
        mmkvDelegate?.saveInt(key, value)
    }

    @JvmStatic
    fun saveLong(key: String, value: Long) {
        mmkvDelegate?.saveLong(key, value)
    }

    @JvmStatic
    fun getString(key: String, defValue: String?): String? {
        // Readers fall back to defValue twice: when the delegate is null, and when it returns
        // null; for example, getString("k", "d") with no delegate yields "d".
        return if (mmkvDelegate == null) defValue else mmkvDelegate?.getString(key, defValue) ?: defValue
    }

    @JvmStatic
    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return if (mmkvDelegate == null) defValue else mmkvDelegate?.getBoolean(key, defValue) ?: defValue
    }

    @JvmStatic
    fun getLong(key: String, defValue: Long): Long {
        return if (mmkvDelegate == null) defValue else mmkvDelegate?.getLong(key, defValue) ?: defValue
    }

    @JvmStatic
    fun getInt(key: String, defValue: Int): Int {
        return if (mmkvDelegate == null) defValue else mmkvDelegate?.getInt(key, defValue) ?: defValue
    }

    @JvmStatic
    fun removeKey(key: String) {
        mmkvDelegate?.removeKey(key)
    }

    @JvmStatic
    fun clear() {
        // Forwards clear to the same delegate as every other call, and does nothing when it is
        // null.
        mmkvDelegate?.clear()
    }
}
