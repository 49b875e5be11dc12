/*
 * Looks up a value in the private "ssoconfigs" preferences under a key derived from the given
 * string: its UTF-8 bytes are MD5-hashed and each digest byte is written as two characters taken
 * from HexTable.hexDigits. The static appContext must be assigned before getHashedValue is called,
 * because the preferences are opened from it on every call.
 */
package app.login.prefetch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.security.MessageDigest;

import codec.HexTable;

public final class SsoConfigStore {
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    // Looks up the stored value whose key is the MD5 hex of the given value
    public static String getHashedValue(String value) {
        // Stays null when the input is empty or any encoding or digest step throws; the lookup
        // below still runs with that key.
        String hashedKey;
        SharedPreferences sp = appContext.getSharedPreferences("ssoconfigs", Context.MODE_PRIVATE);
        String nonEmptyValue = TextUtils.isEmpty(value) ? null : value;
        if (nonEmptyValue == null) {
            hashedKey = null;
        } else {
            try {
                byte[] bytes = value.getBytes("UTF-8");
                if (bytes == null) {
                    hashedKey = null;
                } else {
                    try {
                        MessageDigest instance = MessageDigest.getInstance("MD5");
                        instance.reset();
                        instance.update(bytes);
                        byte[] digest = instance.digest();
                        if (digest == null) {
                            hashedKey = null;
                        } else {
                            // Two characters per digest byte, so a 16-byte MD5 digest yields a
                            // 32-character key.
                            char[] hexChars = new char[(digest.length << 1)];
                            int i = 0;
                            int length = digest.length;
                            int charPos = 0;
                            while (i < length) {
                                byte b = digest[i];
                                // charPos advances by two per byte, nextPos holding the slot for
                                // the low nibble.
                                int nextPos = charPos + 1;
                                // High nibble comes first; the & 15 strips sign-extension bits,
                                // e.g. byte -1 shifts to 0x0FFFFFFF and masks to index 15.
                                hexChars[charPos] = HexTable.hexDigits[(b >>> 4) & 15];
                                charPos = nextPos + 1;
                                hexChars[nextPos] = HexTable.hexDigits[b & 15];
                                i++;
                            }
                            hashedKey = new String(hexChars);
                        }
                    } catch (Exception e) {
                        hashedKey = null;
                    }
                }
            } catch (Exception e) {
                hashedKey = null;
            }
        }
        // The literal string "null" is returned when no entry is stored under the key.
        return sp.getString(hashedKey, "null");
    }
}
