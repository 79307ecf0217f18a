package com.q1.common.reporter.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * The BC report Sign. Its algorithm is not in the code base; this is the plain one the backend
 * stand-in checks: lower-case hex MD5 of the params sorted by key, joined as "k=v&k=v", followed
 * directly by the appKey of the report config. Null values count as "". "Sign" and "ExtInfo"
 * are never signed.
 */
public class ReportSignUtils {

    /**
     * Sign of a start report (BC_START).
     */
    public static String sign(Map<String, Object> params) {
        return md5(joinSorted(params) + RouterUtils.appLogKey());
    }

    /**
     * Sign of a user report (BC_USER); the same rule as sign(..).
     */
    public static String signRoleParams(Map<String, Object> params) {
        return md5(joinSorted(params) + RouterUtils.appLogKey());
    }

    private static String joinSorted(Map<String, Object> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if ("Sign".equals(entry.getKey()) || "ExtInfo".equals(entry.getKey())) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=')
                    .append(entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
        return builder.toString();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
