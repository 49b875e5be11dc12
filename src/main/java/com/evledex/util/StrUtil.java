package com.evledex.util;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.widget.TextView;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串工具
 */
public final class StrUtil {

    private StrUtil() {
    }

    /**
     * 字符串的 SHA-256，补零的大写十六进制
     */
    public static String bin2hex(String src) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(src.getBytes(StandardCharsets.UTF_8));
            return String.format("%0" + hash.length * 2 + "X", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 显示 HTML 文字，其中的链接换成在应用内网页打开的 HttpUrlSpan
     */
    public static void replaceTheUrlSpanInHtmlText(String html, TextView textView) {
        SpannableStringBuilder builder = new SpannableStringBuilder(Html.fromHtml(html == null ? "" : html));
        for (URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            builder.removeSpan(span);
            builder.setSpan(new HttpUrlSpan(textView.getContext(), span.getURL()), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setMovementMethod(new NoSelectionMovementMethod());
        textView.setText(builder);
    }
}
