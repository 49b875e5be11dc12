/*
 * Small Kotlin helpers used across the app: debug logging, view visibility, dp to pixel
 * conversion, text spans on a SpannableString, discount text and short toasts.
 */
package com.evledex.ktl

import android.content.Context
import android.content.res.Resources
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.Toast
import java.math.BigDecimal

/**
 * 调试日志
 */
fun D(tag: String, msg: String) {
    Log.d(tag, msg)
}

/**
 * 调试日志，msg 只在调用时才生成
 */
fun D(tag: String, msg: () -> String) {
    Log.d(tag, msg())
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/**
 * dp 转 px
 */
fun Int.px(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/**
 * 文字颜色
 */
fun colorSpan(string: SpannableString, color: Int, start: Int, end: Int) {
    // With INCLUSIVE_EXCLUSIVE, text later inserted at start joins the span, but text inserted at
    // end does not.
    string.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
}

/**
 * On the JVM an extension takes its receiver as the first parameter, so this would have the same
 * signature as the top-level colorSpan; the JvmName keeps the two apart.
 */
@JvmName("colorSpanExt")
fun SpannableString.colorSpan(color: Int, start: Int, end: Int) = colorSpan(this, color, start, end)

/**
 * 文字大小，sizeDp 单位为 dp
 */
fun sizeSpan(string: SpannableString, sizeDp: Int, start: Int, end: Int) {
    // The true flag makes AbsoluteSizeSpan read sizeDp as dp, so the text scales with screen
    // density.
    string.setSpan(AbsoluteSizeSpan(sizeDp, true), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
}

@JvmName("sizeSpanExt")
fun SpannableString.sizeSpan(sizeDp: Int, start: Int, end: Int) = sizeSpan(this, sizeDp, start, end)

/**
 * 折扣显示文字：0.95 显示为 "9.5"，0.9 显示为 "9"
 */
fun Double.toDiscountText(): String =
    BigDecimal(toString()).multiply(BigDecimal.TEN).stripTrailingZeros().toPlainString()

/**
 * Going through toString keeps the decimal as printed: 0.95f becomes 0.95 rather than its wider
 * binary value, so the result reads "9.5".
 */
fun Float.toDiscountText(): String = toString().toDouble().toDiscountText()

fun toast(context: Context?, msg: String?) {
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
}

fun Context.toast(msg: String?, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, msg, duration).show()
}

fun String.toast(context: Context?) {
    Toast.makeText(context, this, Toast.LENGTH_SHORT).show()
}
