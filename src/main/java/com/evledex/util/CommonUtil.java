package com.evledex.util;

import com.evledex.nets.SygParamsConfig;

import java.util.List;

/**
 * 常用工具：列表判空、数字转换、渠道号
 */
public final class CommonUtil {

    private CommonUtil() {
    }

    public static boolean isArrEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isArrNotEmpty(List<?> list) {
        return !isArrEmpty(list);
    }

    /**
     * null 的列表为 0
     */
    public static int arrSize(List<?> list) {
        return list == null ? 0 : list.size();
    }

    /**
     * 不是数字时返回 0
     */
    public static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 不是数字时返回 0
     */
    public static long toLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return 0L;
        }
    }

    public static String getChannelId() {
        return SygParamsConfig.getChannelId();
    }
}
