package com.q1.sdk.common.utils;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide cache of decoded bitmaps; cleared when the environment changes.
 */
public class BitmapUtils {

    private static final Map<String, Bitmap> CACHE = new HashMap<>();

    public static synchronized void clear() {
        for (Bitmap bitmap : CACHE.values()) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        CACHE.clear();
    }
}
