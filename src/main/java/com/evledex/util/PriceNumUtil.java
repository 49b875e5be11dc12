/*
 * Formats money and discount values with half-up rounding. Float inputs become BigDecimal with
 * their exact binary value, then they are rounded and printed with the default locale.
 */
package com.evledex.util;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * 格式化xx.xx 小数点后两位显示
 */
public class PriceNumUtil {

    //保留2位小数点
    public static String getMoney(BigDecimal value) {
        BigDecimal bigDecimal = value.setScale(2, BigDecimal.ROUND_HALF_UP);
        // The text follows the default locale, so 12.345 becomes "12.35", or "12,35" in a locale
        // that uses a decimal comma.
        return String.format(Locale.getDefault(), "%.2f", bigDecimal.doubleValue());
    }

    //保留一位小数点，四舍五入
    public static String getDiscount(float value) {
        BigDecimal bigDecimal = new BigDecimal(value);
        // 8.25f is exact in binary, so half-up rounding gives "8.3".
        return String.format(Locale.getDefault(), "%.1f", bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
    }

    //保留2位小数点
    public static String getMoney(float value) {
        // The float's binary error is kept: 1.005f is really 1.00499999..., so it rounds to "1.00"
        // and not "1.01".
        BigDecimal bigDecimal = new BigDecimal(value);
        return getMoney(bigDecimal);
    }

    //加法
    public static String add(float value1, float value2) {
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        return getMoney(b1.add(b2));
    }

    //减法
    public static String subtract(float value1, float value2) {
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        return getMoney(b1.subtract(b2));
    }

    public static String multiply(float value1,float value2){
        BigDecimal b1= new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        return getMoney(b1.multiply(b2));
    }

    //相乘 保留2位
    public static BigDecimal multiplyScale2(float value1, float value2)
    {
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        // Unlike the other methods this one returns the rounded BigDecimal and not a string.
        return b1.multiply(b2).setScale(2, BigDecimal.ROUND_HALF_UP);
    }
}
