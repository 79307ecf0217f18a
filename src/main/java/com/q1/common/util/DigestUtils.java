/*
 * Turns text into a lower-case hex message digest; the hex encoder is shared with the other
 * helpers of this package.
 */
package com.q1.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Message digests as lower-case hex.
 */
public class DigestUtils {

    public static String getMD5(String text) {
        return digest("MD5", text);
    }

    /**
     * Null text gives "" without hashing. An algorithm the platform lacks throws
     * IllegalStateException.
     */
    static String digest(String algorithm, String text) {
        if (text == null) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            return toHex(md.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes two hex digits per byte, high nibble first. For example, byte -1 (0xff) masks to 15
     * and 15 and gives "ff", so an MD5 digest gives 32 characters.
     */
    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
