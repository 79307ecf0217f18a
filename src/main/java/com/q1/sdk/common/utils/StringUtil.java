package com.q1.sdk.common.utils;

import android.text.TextUtils;

import com.q1.sdk.common.entity.AdClickParams;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class StringUtil {

    /**
     * Null-safe equality; two nulls are equal.
     */
    public static boolean equals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /**
     * "k1=v1&k2=v2" in the map's own order (a TreeMap gives the sorted string to sign).
     */
    public static String convertMap2String(Map<String, ?> map) {
        return com.q1.common.util.StringUtil.convertMap2String(map);
    }

    /**
     * Millisecond time stamp as "yyyy-MM-dd HH:mm:ss".
     */
    public static String timeStampDate(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * The part of str from index start to its end.
     */
    public static String substring(int start, String str) {
        return str.substring(start);
    }

    /**
     * The click URL with the non-empty radid, adid and visit of param added as query parameters.
     */
    public static String getAdUrl(String clickUrl, AdClickParams param) {
        if (TextUtils.isEmpty(clickUrl) || param == null) {
            return clickUrl;
        }
        StringBuilder sb = new StringBuilder(clickUrl);
        char sep = clickUrl.contains("?") ? '&' : '?';
        String[][] pairs = {{"radid", param.getRadid()}, {"adid", param.getAdid()}, {"visit", param.getVisit()}};
        for (String[] pair : pairs) {
            if (!TextUtils.isEmpty(pair[1])) {
                sb.append(sep).append(pair[0]).append('=').append(pair[1]);
                sep = '&';
            }
        }
        return sb.toString();
    }

    /**
     * A key with its middle masked: the first and last quarter stay, e.g. "abcd****mnop".
     */
    public static String desensitizeStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        int keep = str.length() / 4;
        return str.substring(0, keep) + "****" + str.substring(str.length() - keep);
    }

    /**
     * A phone number with its middle four digits masked, e.g. "138****5678".
     */
    public static String getStarMobile(String mobile) {
        if (TextUtils.isEmpty(mobile) || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }
}
