/*
 * Writes plugin messages to logcat at debug, info, warning or error level under one fixed tag;
 * String.valueOf turns a null message into the text "null".
 */
package com.q1.sdk.plugin.utils;

import android.util.Log;

/**
 * Plain logcat output for the plugin layer.
 */
public class SDKLogUtils {
    private static final String TAG = "Q1SDK_Plugin";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
