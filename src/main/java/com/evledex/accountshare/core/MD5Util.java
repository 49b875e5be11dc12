/*
 * Hashes a string or byte array with MD5 and returns lowercase hex: 32 characters when bit64 is
 * true, otherwise the middle 16 (characters 8 to 23). Both overloads use the same conversion and
 * return an empty string when the input is missing or MD5 is unavailable.
 */
package com.evledex.accountshare.core;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
	public static String encode(String src, boolean bit64) {
		// Null or empty input returns "" rather than the hash of an empty string.
		if (TextUtils.isEmpty(src)) {
			return "";
		}

		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return "";
		}
		// getBytes uses the platform default charset, so non-ASCII text is hashed in that
		// encoding.
		md5.update(src.getBytes());
		byte[] b = md5.digest();

		int i;
		StringBuffer buf = new StringBuffer("");
		for (int offset = 0; offset < b.length; offset++) {
			i = b[offset];
			// Turns the signed byte into 0..255 and pads it to two digits, e.g. -1 becomes 255 and
			// then "ff", and 10 becomes "0a".
			if (i < 0)
				i += 256;
			if (i < 16)
				buf.append("0");
			buf.append(Integer.toHexString(i));
		}

		String code = buf.toString();
		if (!bit64) {
			code = code.substring(8, 24);
		}
		return code;
	}

	public static String encode(byte[] src, boolean bit64) {
		// Only null returns ""; an empty array is still hashed.
		if (src == null) {
			return "";
		}

		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return "";
		}
		md5.update(src);
		byte[] b = md5.digest();

		int i;
		StringBuffer buf = new StringBuffer("");
		for (int offset = 0; offset < b.length; offset++) {
			i = b[offset];
			if (i < 0)
				i += 256;
			if (i < 16)
				buf.append("0");
			buf.append(Integer.toHexString(i));
		}

		String code = buf.toString();
		if (!bit64) {
			code = code.substring(8, 24);
		}
		return code;
	}

}
