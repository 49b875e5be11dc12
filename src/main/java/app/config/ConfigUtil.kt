package app.config

import android.content.Context
import android.content.SharedPreferences

/**
 * Settings of the one-key login (keys cl_jm_*), kept in their own preferences file. A null
 * context reads the default and writes nothing.
 */
object ConfigUtil {
    private const val PREFS_NAME = "shanyan_share_data"

    @JvmStatic
    internal fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun getInt(context: Context?, key: String, defValue: Int): Int {
        if (context == null) return defValue
        return prefs(context).getInt(key, defValue)
    }

    @JvmStatic
    fun getString(context: Context?, key: String, defValue: String): String {
        if (context == null) return defValue
        return prefs(context).getString(key, defValue) ?: defValue
    }

    @JvmStatic
    fun putString(context: Context?, key: String, value: String?) {
        if (context == null) return
        prefs(context).edit().putString(key, value).apply()
    }
}
