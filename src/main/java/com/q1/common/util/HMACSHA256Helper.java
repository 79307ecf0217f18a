/*
 * Signs data with HMAC-SHA256 and digests text, encoding every result as lower-case hex through
 * DigestUtils.
 */
package com.q1.common.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-SHA256 signatures and SHA-256 / MD5 digests as lower-case hex.
 */
public class HMACSHA256Helper {

    /**
     * Both key and data are encoded as UTF-8. Any exception, including one from a null argument,
     * is rethrown as IllegalStateException.
     */
    public static String sha256_HMAC(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return DigestUtils.toHex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("HmacSHA256 failed: " + e, e);
        }
    }

    /**
     * Delegates to DigestUtils, so null text gives "".
     */
    public static String getSHA256StrJava(String text) {
        return DigestUtils.digest("SHA-256", text);
    }

    public static String getMD5(String text) {
        return DigestUtils.digest("MD5", text);
    }
}
