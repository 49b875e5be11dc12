package com.evledex.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    /**
     * 毫秒时间戳按 pattern 格式化，如 "MM-dd HH:mm"
     */
    public static String getTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 剩余时长（毫秒）显示为 "x小时x分"
     */
    public static String toHm(long millis) {
        long minutes = millis / 60000L;
        return (minutes / 60) + "小时" + (minutes % 60) + "分";
    }
}
