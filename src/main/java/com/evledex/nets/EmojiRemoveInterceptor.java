/*
 * An OkHttp interceptor that replaces characters outside the valid XML character ranges with the
 * text [emoji] in form POST bodies whose URL is a key of
 * ParamsEncryptInterceptor.paramsEncryptMap. It rebuilds the form field by field and trims each
 * value. Other requests pass through unchanged.
 */
package com.evledex.nets;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * emoji表情过滤
 */
public class EmojiRemoveInterceptor implements Interceptor {

    /**
     * Seven characters, so each replaced char adds six to the output length.
     */
    private static final char[] EMOJI_REPLACE = {'[', 'e', 'm', 'o', 'j', 'i', ']'};

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        RequestBody requestBody = request.body();
        // Only URLs registered in the encryption map and sent with FormBody bodies are rewritten.
        if (ParamsEncryptInterceptor.paramsEncryptMap.containsKey(url)
                && requestBody instanceof FormBody) {
            FormBody formBody = (FormBody) requestBody;
            int formBodyLen = formBody.size();
            if (formBodyLen != 0) {
                Request.Builder requestBuilder = request.newBuilder();
                FormBody.Builder formBuilder = new FormBody.Builder();

                String name;
                String value;
                String newValue;
                for (int i = 0; i < formBodyLen; i++) {
                    name = formBody.name(i);
                    // Every value is trimmed, even one that has nothing replaced.
                    value = formBody.value(i).trim();
                    newValue = replaceEmoji(value);
                    formBuilder.add(name, newValue != null ? newValue : value);
                }
                requestBuilder.post(formBuilder.build());
                // The rebuilt request is always sent as a POST with the new form.
                return chain.proceed(requestBuilder.build());
            }
        }
        return chain.proceed(request);
    }

    /**
     * Returns null when nothing needs replacing, which lets intercept fall back to the trimmed
     * original.
     */
    private String replaceEmoji(String value) {
        char[] chars = value.toCharArray();
        int count = 0;
        for (char c : chars) {
            if (isEmojiCharacter(c)) {
                count++;
            }
        }
        if (count == 0) {
            return null;
        }
        // For example, "a" followed by one emoji stored as a surrogate pair has 3 chars and count
        // 2, giving 3 + 2 * 6 = 15 chars, which is "a[emoji][emoji]".
        int strLen = chars.length + count * (EMOJI_REPLACE.length - 1);
        char[] newChars = new char[strLen];
        int pos = 0;
        for (char c : chars) {
            if (isEmojiCharacter(c)) {
                addReplace(newChars, pos);
                pos += EMOJI_REPLACE.length;
            } else {
                newChars[pos++] = c;
            }
        }
        return new String(newChars);
    }

    private void addReplace(char[] chars, int pos) {
        for (char c : EMOJI_REPLACE) {
            chars[pos++] = c;
        }
    }

    /**
     * Because a char is one UTF-16 unit, surrogate halves (0xD800 to 0xDFFF) fall outside the
     * allowed ranges and are flagged, as are most control characters and 0xFFFE and 0xFFFF.
     */
    private boolean isEmojiCharacter(char codePoint) {
        return !((codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint
                == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) || ((codePoint >= 0xE000)
                && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));
    }
}
