package com.dramerex.lib_common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts short texts (the request signs of {@link HashUtil}) for the server.
 * <p>
 * Algorithm: AES-128 in CBC mode with PKCS#5 padding, key = the 16 ASCII bytes of {@link #KEY},
 * a fresh random 16-byte IV per call; plaintext = the text's UTF-8 bytes. Result = standard Base64
 * (with padding, no line breaks) of IV followed by the ciphertext. The server decodes the Base64,
 * takes the first 16 bytes as the IV, decrypts the rest with the same key and compares the text.
 */
public class EncryptUtil {

	public static final String KEY = "dramerexAppSign1";
	private static final SecureRandom RANDOM = new SecureRandom();

	public static String encrypt(String text) throws Exception {
		byte[] iv = new byte[16];
		RANDOM.nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.US_ASCII), "AES"),
				new IvParameterSpec(iv));
		byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
		byte[] out = new byte[iv.length + encrypted.length];
		System.arraycopy(iv, 0, out, 0, iv.length);
		System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
		return Base64.encodeToString(out, Base64.NO_WRAP);
	}
}
