package com.q1.sdk.common.helper;

/**
 * The SDK's name for the signature helper; the work is done by com.q1.common.util.HMACSHA256Helper.
 */
public class HMACSHA256Helper {

    public static String sha256_HMAC(String data, String key) {
        return com.q1.common.util.HMACSHA256Helper.sha256_HMAC(data, key);
    }

    public static String getMD5(String text) {
        return com.q1.common.util.HMACSHA256Helper.getMD5(text);
    }

    public static String getSHA256StrJava(String text) {
        return com.q1.common.util.HMACSHA256Helper.getSHA256StrJava(text);
    }
}
