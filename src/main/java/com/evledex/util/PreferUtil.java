/*
 * Wraps one app-wide SharedPreferences handle as a lazily created singleton with typed getters and
 * setters, plus helpers that store objects and lists as JSON strings through GsonUtil. get()
 * builds the instance on first use. destroy() drops both the instance and the handle, so the next
 * get() opens them again.
 */
package com.evledex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.evledex.SygApp;

import java.lang.reflect.Type;
import java.util.List;

/**
 * <br>描述：偏好设置相关 比较简单的信息，应当使用这种方法！
 */
public class PreferUtil {
    /**
     * All values live in one private preferences file, "PREFERENCE_EVLEDEX".
     */
    private SharedPreferences sp;
    private static PreferUtil preferenceUtil;

    private PreferUtil() {
        init();
    }

    private void init() {
        if (sp == null) {
            try {
                sp = SygApp.get().getSharedPreferences("PREFERENCE_EVLEDEX",
                        Context.MODE_PRIVATE);
            } catch (Exception e) {
                // If opening fails the error is only logged and sp stays null.
                Log.i("PreferenceUtil", "error=" + e.getMessage());
            }
        }
    }

    public static PreferUtil get() {
        if (preferenceUtil == null) {
            preferenceUtil = new PreferUtil();
        }
        return preferenceUtil;
    }

    public void saveLong(String key, long value) {
        // Every write goes through apply(), which updates the in-memory values at once and writes
        // to disk in the background, so a read straight afterwards already sees the new value.
        sp.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long value) {
        return sp.getLong(key, value);
    }

    public void saveBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean value) {
        return sp.getBoolean(key, value);
    }

    public void saveInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defaultVa) {
        return sp.getInt(key, defaultVa);
    }

    public String getString(String key, String value) {
        return sp.getString(key, value);
    }

    public void saveString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    /* 简单类型的对象直接处理比较好*/
    public void saveSimpleObject(Object object) {
        // The key is the runtime class name, so a subclass instance is saved under the subclass
        // name and is not found by getSimpleObject with the parent class.
        String json = GsonUtil.toJson(object);
        saveString(object.getClass().getName(), json);
    }

    public <T> T getSimpleObject(Class<T> clazz) {
        return GsonUtil.fromJson(getString(clazz.getName(), ""), clazz);
    }

    public void removeSimpleObject(Class clazz) {
        remove(clazz.getName());
    }

    public void saveSimpleObject(String key, Object object) {
        String json = GsonUtil.toJson(object);
        saveString(key, json);
    }

    public <T> T getSimpleObject(String key, Class<T> clazz) {
        return GsonUtil.fromJson(getString(key, ""), clazz);
    }

    public void destroy() {
        sp = null;
        preferenceUtil = null;
    }

    public void saveList(String key, List list) {
        saveString(key, GsonUtil.toJson(list));
    }

    public <T> List<T> getList(String key, Type type) {
        // For an absent key the text "[]" is parsed, giving an empty array instead of a missing
        // value.
        return GsonUtil.fromJson(getString(key, "[]"), type);
    }
}
