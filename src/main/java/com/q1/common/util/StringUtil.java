package com.q1.common.util;

import java.util.Map;

/**
 * String helpers of the common layer.
 */
public class StringUtil {

    /**
     * "k1=v1&k2=v2" in the map's own order; "" for a null or empty map.
     */
    public static String convertMap2String(Map<String, ?> map) {
        StringBuilder sb = new StringBuilder();
        if (map == null) {
            return "";
        }
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
