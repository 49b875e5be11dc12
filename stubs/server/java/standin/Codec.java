package standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * Java copy of the rules of the native stand-ins (stubs/native/sygencrypt.c, sygcipher.c), so the
 * stand-in server reads what the app writes: encryptBody = URL-safe Base64 without padding of the
 * UTF-8 bytes, decryptBody its exact inverse (null on bad input), sdkEncrypt = encryptBody,
 * signParam = lowercase hex MD5 of the elements joined with "|" (null as ""), vf = fixed salt.
 */
public final class Codec {

    public static final String VF = "syg-local-salt";

    private Codec() {
    }

    public static String encryptBody(String s) {
        if (s == null) {
            return null;
        }
        return Base64.getUrlEncoder().withoutPadding().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    public static String decryptBody(String s) {
        if (s == null) {
            return null;
        }
        try {
            byte[] b = Base64.getUrlDecoder().decode(s);
            return StandardCharsets.UTF_8.newDecoder().decode(java.nio.ByteBuffer.wrap(b)).toString();
        } catch (IllegalArgumentException | java.nio.charset.CharacterCodingException e) {
            return null;
        }
    }

    public static String sdkEncrypt(String s) {
        return encryptBody(s);
    }

    public static String sdkDecrypt(String s) {
        return decryptBody(s);
    }

    public static String signParam(String... values) {
        StringBuilder sb = new StringBuilder();
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                if (i > 0) {
                    sb.append('|');
                }
                if (values[i] != null) {
                    sb.append(values[i]);
                }
            }
        }
        return md5(sb.toString());
    }

    /** Header "sign" as the app makes it: md5hex(path + vf + stamp), middle 16 characters. */
    public static String headerSign(String path, String stamp) {
        return md5(path + VF + stamp).substring(8, 24);
    }

    public static String md5(String s) {
        return hex(digest("MD5", s), false);
    }

    /** Upper-case hex SHA-256, as the app's bin2hex sends a password. */
    public static String sha256Hex(String s) {
        return hex(digest("SHA-256", s), true);
    }

    private static byte[] digest(String alg, String s) {
        try {
            return MessageDigest.getInstance(alg).digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b, boolean upper) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte x : b) {
            sb.append(String.format(upper ? "%02X" : "%02x", x & 0xff));
        }
        return sb.toString();
    }
}
