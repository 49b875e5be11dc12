/*
 * Wraps one SharedPreferences file with typed getters, apply-based setters and Gson object storage
 * keyed by class name.
 */
package app.util;

import android.content.SharedPreferences;
import android.os.Parcelable;
import android.util.Log;

import com.evledex.SygApp;

/**
 * Lazy singleton over the "PREFERENCE_EVLEDEX" preferences. getInstance is not synchronized, so a
 * first call from two threads can create two instances.
 */
public final class PreferenceUtil {
    public static PreferenceUtil instance;

    public SharedPreferences prefs;

    public PreferenceUtil() {
        if (prefs == null) {
            // If the lookup throws, only the message is logged and prefs stays null.
            try {
                prefs = SygApp.instance.getSharedPreferences("PREFERENCE_EVLEDEX", 0);
            } catch (Exception e) {
                Log.i("PreferenceUtil", "error=" + e.getMessage());
            }
        }
    }

    public static PreferenceUtil getInstance() {
        if (instance == null) instance = new PreferenceUtil();
        return instance;
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public final long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public final <T> T getObject(Class<T> cls) {
        // A type that was never stored yields "", which Gson turns into null.
        String json = getString(cls.getName(), "");
        return GsonHolder.getGson().fromJson(json, cls);
    }

    public final String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public final void putBoolean2(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, without
        // reporting a result.
        prefs.edit().putBoolean(key, value).apply();
    }

    public final void putLong2(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public final void putParcelable(Parcelable obj) {
        String json = GsonHolder.getGson().toJson(obj);
        // Keyed by the object's runtime class, so getObject finds it only when given that exact
        // class.
        putString2(obj.getClass().getName(), json);
    }

    public final void putString2(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
