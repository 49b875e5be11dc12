/*
 * Wraps an MMKV store opened by ID, offering typed reads with defaults, writes, key removal, a
 * full clear and a move of data out of a SharedPreferences file. Getters forward to qm_a overloads
 * picked by the default value's type, and setters forward to qm_b overloads.
 */
package com.tencent.qqmini

import android.content.Context
import android.content.SharedPreferences
import com.tencent.qqmini.mmkv.MMKV
import com.tencent.qqmini.mmkv.MMKVLogLevel

class MMKVDelegate(context: Context, mmapID: String) {

    /**
     * Runs before the mmkv property below, since Kotlin executes init blocks and property
     * initializers in declaration order.
     */
    init {
        MMKV.qm_a(context, MMKVLogLevel.LevelWarning)
    }

    // 2 selects the multi-process mode
    val mmkv: MMKV = MMKV.mmkvWithID(mmapID, 2)

    fun clear() {
        mmkv.clearAll()
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return mmkv.qm_a(key, defaultValue)
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return mmkv.qm_a(key, defaultValue)
    }

    fun getLong(key: String, defaultValue: Long): Long {
        return mmkv.qm_a(key, defaultValue)
    }

    fun getString(key: String, defaultValue: String?): String? {
        return mmkv.qm_a(key, defaultValue)
    }

    fun importFromSharedPreferences(context: Context, spName: String) {
        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences(spName, Context.MODE_PRIVATE)
        // The preferences are handed over before the clear below, which would otherwise leave
        // nothing to pass; apply writes the clear asynchronously.
        mmkv.qm_a(sharedPreferences)
        // clear all data in sharedPreferences
        sharedPreferences.edit().clear().apply()
    }

    fun removeKey(key: String) {
        mmkv.qm_a(key)
    }

    fun saveBoolean(key: String, value: Boolean) {
        mmkv.qm_b(key, value)
    }

    fun saveInt(key: String, value: Int) {
        mmkv.qm_b(key, value)
    }

    fun saveLong(key: String, value: Long) {
        mmkv.qm_b(key, value)
    }

    fun saveString(key: String, value: String?) {
        mmkv.qm_b(key, value)
    }
}
