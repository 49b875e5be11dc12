/*
 * Builds request signatures: signParam joins its arguments with "&", appends SIGN_KEY and returns
 * the MD5 of the UTF-8 bytes as 32 lowercase hex characters. encrypt and decrypt return their
 * input unchanged.
 */
package com.evledex.oaidfacade.net;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class CodecUtil {
    private static final char[] hexArray = "0123456789abcdef".toCharArray();
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    public static String encrypt(String content) {
        return content;
    }

    public static String decrypt(String content) {
        return content;
    }

    private static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF keeps bytes at or above 0x80 from going negative and indexing
            // outside hexArray. For example, byte 0xAB gives v = 171, high nibble 10 -> 'a' and
            // low nibble 11 -> 'b', written as "ab".
            int v = bytes[i] & 0xFF;
            hexChars[i * 2] = hexArray[v >>> 4];
            hexChars[i * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static String signParam(String... params) {
        // Null or zero arguments yield "" rather than a hash.
        if (params == null || params.length == 0) return "";


        // For ("a", "b") this gives "a&b", and SIGN_KEY is then appended before hashing.
        String str = TextUtils.join("&", params);
        str += SIGN_KEY;
        return md5(str);
    }

    private static String md5(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(content.getBytes(StandardCharsets.UTF_8));
            byte[] digest = messageDigest.digest();
            return bytesToHex(digest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
