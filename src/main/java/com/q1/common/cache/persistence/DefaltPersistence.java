/*
 * Stores cache strings in the app's private SharedPreferences file named by SP_NAME, opened
 * through the application context so no Activity is held.
 */
package com.q1.common.cache.persistence;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persistence on SharedPreferences, used where MMKV cannot start.
 */
public class DefaltPersistence implements Persistence {

    private static final String SP_NAME = "q1_cache";

    private final SharedPreferences sp;

    public DefaltPersistence(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public String getString(String key) {
        return sp.getString(key, null);
    }

    @Override
    public void putString(String key, String value) {
        // apply commits to memory at once and to disk in the background, so a getString that
        // follows already sees the value.
        sp.edit().putString(key, value).apply();
    }

    @Override
    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    @Override
    public void clear() {
        sp.edit().clear().apply();
    }
}
