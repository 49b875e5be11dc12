// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * The SDK's key-value store (a shaded MMKV, with the SDK's short member names). The stand-in keeps
 * each store in SharedPreferences named "mmkv_" + its id.
 */
public class MMKV {
    private static Context appContext;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** initialize(context, logLevel) */
    public static String qm_a(Context context, MMKVLogLevel logLevel) {
        // The log level is ignored here, while the public MMKV's initialize also loads its native
        // library and applies that level.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return appContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    /**
     * The mode argument is ignored and each store is a private SharedPreferences file, unlike the
     * public MMKV, where the mode chooses single- or multi-process access.
     */
    public static MMKV mmkvWithID(String mmapID, int mode) {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(appContext.getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE));
    }

    public void clearAll() {
        prefs.edit().clear().commit();
    }

    /** decodeBool */
    public boolean qm_a(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /** decodeInt */
    public int qm_a(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    /** decodeLong */
    public long qm_a(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    /** decodeString */
    public String qm_a(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /** importFromSharedPreferences: answers how many values were taken over. */
    public int qm_a(SharedPreferences from) {
        Map<String, ?> all = from.getAll();
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, ?> e : all.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Boolean) {
                editor.putBoolean(e.getKey(), (Boolean) v);
            } else if (v instanceof Integer) {
                editor.putInt(e.getKey(), (Integer) v);
            } else if (v instanceof Long) {
                editor.putLong(e.getKey(), (Long) v);
            } else if (v instanceof Float) {
                editor.putFloat(e.getKey(), (Float) v);
            } else if (v instanceof String) {
                editor.putString(e.getKey(), (String) v);
            } else if (v instanceof Set) {
                @SuppressWarnings("unchecked")
                Set<String> set = (Set<String>) v;
                editor.putStringSet(e.getKey(), set);
            }
        }
        editor.commit();
        return all.size();
    }

    /** removeValueForKey */
    public void qm_a(String key) {
        prefs.edit().remove(key).commit();
    }

    /** encode */
    public boolean qm_b(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    public boolean qm_b(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    public boolean qm_b(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    public boolean qm_b(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }
}
