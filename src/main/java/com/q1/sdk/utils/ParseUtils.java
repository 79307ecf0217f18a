/*
 * Converts strings to int, long, boolean, float or double, returning the caller's default instead
 * of throwing when the input is null, empty or unparsable. Each method first lets PatchProxy
 * supply a patched result, then checks for empty input. It then parses inside a try block that
 * logs a warning and falls back to the default.
 */
package com.q1.sdk.utils;

import android.text.TextUtils;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class ParseUtils extends Q1Object.Q1UtilsObject {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int stringToInt(String str, int defaultValue) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{str, new Integer(defaultValue)}, null,
                changeQuickRedirect, true, 3695, new Class[]{String.class, int.class}, int.class);
        if (patchProxy.isSupported) {
            return ((Integer)patchProxy.result).intValue();
        }
        // TextUtils.isEmpty is true only for null and "", so a blank string such as " " goes on to
        // parsing.
        if (TextUtils.isEmpty(str)) {
            Q1LogUtils.w("parseInt is empty.");
            return defaultValue;
        }
        try {
            // Integer.parseInt accepts an optional sign but no whitespace or decimals: "-42" gives
            // -42, while " 42", "4.2" or "2147483648" (overflow) throw and yield defaultValue.
            return Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
            Q1LogUtils.w("parseInt {" + str + "} error,msg = " + e.getMessage());
            return defaultValue;
        }
    }

    public static long stringToLong(String str, long defaultValue) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{str, new Long(defaultValue)}, null,
                changeQuickRedirect, true, 3696, new Class[]{String.class, long.class}, long.class);
        if (patchProxy.isSupported) {
            return ((Long)patchProxy.result).longValue();
        }
        if (TextUtils.isEmpty(str)) {
            Q1LogUtils.w("parseInt is empty.");
            return defaultValue;
        }
        try {
            // Same rules as stringToInt over the long range; "9223372036854775808" overflows and
            // yields defaultValue.
            return Long.parseLong(str);
        } catch (Exception e) {
            e.printStackTrace();
            Q1LogUtils.w("parseInt {" + str + "} error,msg = " + e.getMessage());
            return defaultValue;
        }
    }

    public static boolean stringToBool(String str, boolean defaultValue) {
        PatchProxyResult patchProxy = PatchProxy.proxy(
                new Object[]{str, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                3697, new Class[]{String.class, boolean.class}, boolean.class);
        if (patchProxy.isSupported) {
            return ((Boolean)patchProxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(str)) {
            Q1LogUtils.w("parseInt is empty.");
            return defaultValue;
        }
        try {
            // Boolean.parseBoolean returns true only for "true" in any letter case and false for
            // every other text, so "1" or "yes" give false rather than defaultValue; the default
            // applies only to null or empty input.
            return Boolean.parseBoolean(str);
        } catch (Exception e) {
            e.printStackTrace();
            Q1LogUtils.w("parseInt {" + str + "} error,msg = " + e.getMessage());
            return defaultValue;
        }
    }

    public static float stringToFloat(String str, float defaultValue) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{str, new Float(defaultValue)}, null,
                changeQuickRedirect, true, 3698, new Class[]{String.class, float.class}, float.class);
        if (patchProxy.isSupported) {
            return ((Float)patchProxy.result).floatValue();
        }
        if (TextUtils.isEmpty(str)) {
            Q1LogUtils.w("parseInt is empty.");
            return defaultValue;
        }
        try {
            // Float.parseFloat trims surrounding whitespace and accepts forms such as "1e3",
            // "2.5f", "NaN" and "Infinity"; too-large input such as "1e39" becomes Infinity rather
            // than the default.
            return Float.parseFloat(str);
        } catch (Exception e) {
            e.printStackTrace();
            Q1LogUtils.w("parseInt {" + str + "} error,msg = " + e.getMessage());
            return defaultValue;
        }
    }

    public static double stringToDouble(String str, double defaultValue) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{str, new Double(defaultValue)}, null,
                changeQuickRedirect, true, 3699, new Class[]{String.class, double.class}, double.class);
        if (patchProxy.isSupported) {
            return ((Double)patchProxy.result).doubleValue();
        }
        if (TextUtils.isEmpty(str)) {
            Q1LogUtils.w("parseInt is empty.");
            return defaultValue;
        }
        // Double parsing follows the same rules: "1e400" returns Infinity, and only malformed text
        // such as "abc" returns defaultValue.
        try {
            return Double.parseDouble(str);
        } catch (Exception e) {
            e.printStackTrace();
            Q1LogUtils.w("parseInt {" + str + "} error,msg = " + e.getMessage());
            return defaultValue;
        }
    }
}
