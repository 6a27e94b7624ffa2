/*
 * Base64 encoding without line breaks, and signing as a SHA-256 digest rendered as lowercase hex.
 */
package com.alibaba.sdk.android.networkmonitor.util;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CodecUtils {

    public static String encodeBase64(byte[] data) {
        // NO_WRAP keeps the output on one line with no trailing newline.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * The request signature: SHA-256 of the data as lower-case hex.
     */
    public static String sign(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(data);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Two hex digits per byte, high half first; the mask drops sign extension, e.g.
                // byte 0xA3 (-93) gives "a3", and a 32-byte digest gives 64 characters.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 is required on every Java platform, so its absence is treated as an
            // impossible state.
            throw new IllegalStateException(e);
        }
    }
}
