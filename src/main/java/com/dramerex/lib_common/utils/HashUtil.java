package com.dramerex.lib_common.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 digests as 64 lowercase hex digits.
 * <p>
 * The phone-code request signs {@code digest((phone + seconds + deviceId + ApiConstants.SIGN_KEY)
 * bytes)}, the string's bytes in the platform charset (UTF-8), then encrypts that hex text with
 * {@link EncryptUtil}; the server recomputes the digest from the request's fields and compares.
 */
public class HashUtil {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	public static String digest(byte[] data) {
		try {
			byte[] hash = MessageDigest.getInstance("SHA-256").digest(data);
			char[] out = new char[hash.length * 2];
			for (int i = 0; i < hash.length; i++) {
				out[i * 2] = HEX[(hash[i] >> 4) & 0xf];
				out[i * 2 + 1] = HEX[hash[i] & 0xf];
			}
			return new String(out);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
