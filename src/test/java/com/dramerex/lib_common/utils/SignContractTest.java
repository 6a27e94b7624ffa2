package com.dramerex.lib_common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The phone-code sign as the server checks it (see HashUtil and EncryptUtil): SHA-256 hex of the
 * joined fields, AES-128-CBC with the IV in front, Base64.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignContractTest {

	@Test
	public void signDecryptsToTheDigestOfTheFields() throws Exception {
		String digest = HashUtil.digest("abc".getBytes(StandardCharsets.UTF_8));
		assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", digest);

		String sign = EncryptUtil.encrypt(digest);
		byte[] raw = Base64.getDecoder().decode(sign);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(EncryptUtil.KEY.getBytes(StandardCharsets.US_ASCII), "AES"),
				new IvParameterSpec(Arrays.copyOf(raw, 16)));
		assertEquals(digest, new String(cipher.doFinal(raw, 16, raw.length - 16), StandardCharsets.UTF_8));

		// a fresh IV each time: the same text never gives the same sign twice
		assertNotEquals(sign, EncryptUtil.encrypt(digest));
	}
}
