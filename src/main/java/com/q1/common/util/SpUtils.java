/*
 * Reads and writes typed values in the private preferences file, looking it up through the context
 * wrapper on every call, so any method throws IllegalStateException until that context is set.
 * Each put calls apply: later reads in the same process see the new value at once, while the disk
 * write happens in the background.
 */
package com.q1.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.q1.common.Q1ContextWrapper;

/**
 * The SDK's SharedPreferences file. Missing keys read as false, 0, 0L and "".
 */
public class SpUtils {

    public static final String SP_NAME = "q1_sdk_sp";

    private static SharedPreferences sp() {
        Context context = Q1ContextWrapper.getContext();
        if (context == null) {
            throw new IllegalStateException("SpUtils used before the application context was set");
        }
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        // Reading a key that was stored with another type makes SharedPreferences throw
        // ClassCastException instead of returning the default.
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    /**
     * getLong and getString have no overload that takes a caller's default.
     */
    public static long getLong(String key) {
        return sp().getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static String getString(String key) {
        return sp().getString(key, "");
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }
}
