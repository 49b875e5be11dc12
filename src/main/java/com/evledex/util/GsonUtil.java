package com.evledex.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import app.util.GsonHolder;

/**
 * JSON 转换，使用共用的 Gson
 */
public final class GsonUtil {

    private GsonUtil() {
    }

    public static Gson get() {
        return GsonHolder.getGson();
    }

    public static String toJson(Object object) {
        return get().toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return get().fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return get().fromJson(json, type);
    }
}
