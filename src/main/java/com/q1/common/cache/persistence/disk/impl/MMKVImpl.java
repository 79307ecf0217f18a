/*
 * Stores cache strings in one MMKV instance, initialising MMKV with the application context in the
 * constructor. Any Throwable there, or a null instance, becomes an IllegalStateException, so
 * construction either yields a usable store or fails.
 */
package com.q1.common.cache.persistence.disk.impl;

import android.content.Context;

import com.q1.common.cache.persistence.Persistence;
import com.tencent.mmkv.MMKV;

/**
 * Persistence on MMKV. Throws a RuntimeException when MMKV (its native library) cannot start,
 * so the caller can fall back to SharedPreferences.
 */
public class MMKVImpl implements Persistence {

    private static final String MMKV_ID = "q1_cache";

    private final MMKV mmkv;

    public MMKVImpl(Context context) {
        try {
            MMKV.initialize(context.getApplicationContext());
            mmkv = MMKV.mmkvWithID(MMKV_ID);
        } catch (Throwable e) {
            throw new IllegalStateException("MMKV init failed: " + e, e);
        }
        if (mmkv == null) {
            throw new IllegalStateException("MMKV init failed");
        }
    }

    @Override
    public String getString(String key) {
        return mmkv.decodeString(key, null);
    }

    @Override
    public void putString(String key, String value) {
        mmkv.encode(key, value);
    }

    @Override
    public void remove(String key) {
        mmkv.removeValueForKey(key);
    }

    @Override
    public void clear() {
        mmkv.clearAll();
    }
}
