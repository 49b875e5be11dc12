package app.config

import android.content.Context

/**
 * String values of the one-key login's device-id cache (keys cl_jm_a1 to cl_jm_a4), kept in the
 * one-key login preferences. A null context reads the default and writes nothing.
 */
object SpStore {
    @JvmStatic
    fun getString(context: Context?, key: String, defValue: String): String {
        if (context == null) return defValue
        return ConfigUtil.prefs(context).getString(key, defValue) ?: defValue
    }

    @JvmStatic
    fun putString(context: Context?, key: String, value: String?) {
        if (context == null) return
        ConfigUtil.prefs(context).edit().putString(key, value).apply()
    }
}
