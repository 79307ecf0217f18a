package com.q1.sdk.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Format checks on user input and clipboard text.
 */
public class MatcherUtils {

    private static final Pattern NUMBER_11 = Pattern.compile("^\\d{11}$");

    /**
     * One wrapping character at each end around "radid:rsid", e.g. "#1001:2002#".
     */
    private static final Pattern RADID_RSID = Pattern.compile("^\\W[\\w-]+:[\\w-]+\\W$");

    /**
     * Exactly eleven digits, the length of a mobile number.
     */
    public static boolean isNumber11(String text) {
        return !TextUtils.isEmpty(text) && NUMBER_11.matcher(text).matches();
    }

    public static boolean matchRadidAndRsid(String text) {
        return !TextUtils.isEmpty(text) && RADID_RSID.matcher(text).matches();
    }
}
