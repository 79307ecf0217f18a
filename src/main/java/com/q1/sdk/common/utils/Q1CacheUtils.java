/*
 * Gives a small static front end over CacheApi for storing and reading keyed values in a memory
 * tier, a persistence tier or a disk tier. init sets CacheApi up with the store returned by
 * getPersistence and an LRU memory created with 1024L. Each setter passes through isToSave, which
 * removes the key and skips the write when the value is null or an empty string. Each getter
 * resolves through one of the private getCacheData overloads, which turn a lookup exception or a
 * missing record into null, or into the default in the default-value variants. Every method first
 * defers to PatchProxy.proxy with changeQuickRedirect.
 */
package com.q1.sdk.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.q1.common.cache.CacheApi;
import com.q1.common.cache.domain.Record;
import com.q1.common.cache.memory.impl.LRUMemoryImpl;
import com.q1.common.cache.persistence.DefaltPersistence;
import com.q1.common.cache.persistence.Persistence;
import com.q1.common.cache.persistence.disk.impl.MMKVImpl;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.lang.reflect.Type;

public class Q1CacheUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A null context only logs and returns, and CacheApi.config is not called.
     */
    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2601, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            Log.e("Q1SDK_SDK", Q1Tag.Q1_UTILS + "\tQ1CacheUtils.init context is null");
            return;
        }
        initCacheApi(context);
    }

    private static void initCacheApi(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2602, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // LRUMemoryImpl gets the argument 1024L, and the store from getPersistence becomes the
        // persistence layer; both go into one CacheApi.config call.
        CacheApi.config(new CacheApi.Builder().persistence(getPersistence(context)).memory(new LRUMemoryImpl(1024L)));
    }

    /**
     * Tries MMKVImpl first. If its constructor throws, DefaltPersistence on the same context is
     * used instead, so a construction failure of the first store does not leave the cache without
     * persistence.
     */
    private static Persistence getPersistence(Context context) {
        Persistence persistence;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2603, new Class[]{Context.class}, Persistence.class);
        if (proxyResult.isSupported) {
            return (Persistence) proxyResult.result;
        }
        try {
            persistence = new MMKVImpl(context);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Q1SDK_SDK", Q1Tag.Q1_UTILS + "Q1CacheUtils.getPersistence, mmkv初始化失败，使用兜底的方案");
            persistence = new DefaltPersistence(context);
        }
        return persistence;
    }

    /**
     * Writes with saveMemory only after isToSave approves; a null or empty-string value removes
     * the key instead.
     */
    public static <T> void setMemoryData(String key, T value) {
        if (PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 2604, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isToSave(key, value)) {
            CacheApi.getCache().saveMemory(key, value);
        }
    }

    /**
     * Uses the same isToSave gate as setMemoryData but writes with savePersistence.
     */
    public static <T> void setSPreferencesData(String key, T value) {
        if (PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 2605, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isToSave(key, value)) {
            CacheApi.getCache().savePersistence(key, value);
        }
    }

    /**
     * Logs the key before the isToSave check, so calls that end in a removal are logged too.
     */
    public static <T> void setDiskData(String key, T value) {
        if (PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 2606, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_UTILS, "setDiskData key = " + key);
        if (isToSave(key, value)) {
            CacheApi.getCache().saveDisk(key, value);
        }
    }

    /**
     * All memory, persistence and disk getters resolve through the same getCacheData overloads and
     * so through the same CacheApi.get call; the getter's name does not select the tier that is
     * read.
     */
    public static <T> T getMemoryData(String key, Class<T> clazz) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, clazz}, null, changeQuickRedirect, true, 2607, new Class[]{String.class, Class.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        return getCacheData(key, clazz);
    }

    /**
     * The Type overload allows parameterized targets, such as a generic list type, that a Class
     * token cannot express.
     */
    public static <T> T getMemoryData(String key, Type type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, type}, null, changeQuickRedirect, true, 2608, new Class[]{String.class, Type.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        return getCacheData(key, type);
    }

    /**
     * A missing key, a failed lookup or a record with null data all return defaultValue.
     */
    public static <T> T getMemoryData(String key, Class<T> clazz, T defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, clazz, defaultValue}, null, changeQuickRedirect, true, 2609, new Class[]{String.class, Class.class, Object.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        return getCacheData(key, clazz, defaultValue);
    }

    public static <T> T getMemoryData(String key, Type type, T defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, type, defaultValue}, null, changeQuickRedirect, true, 2610, new Class[]{String.class, Type.class, Object.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        return getCacheData(key, type, defaultValue);
    }

    /**
     * Reads through the same lookup as getMemoryData; only the write side differs between tiers.
     */
    public static <T> T getSPreferencesData(String key, Class<T> clazz) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, clazz}, null, changeQuickRedirect, true, 2611, new Class[]{String.class, Class.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        return getCacheData(key, clazz);
    }

    public static <T> T getSPreferencesData(String key, Type type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, type}, null, changeQuickRedirect, true, 2612, new Class[]{String.class, Type.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        return getCacheData(key, type);
    }

    public static <T> T getSPreferencesData(String key, Class<T> clazz, T defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, clazz, defaultValue}, null, changeQuickRedirect, true, 2613, new Class[]{String.class, Class.class, Object.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        return getCacheData(key, clazz, defaultValue);
    }

    public static <T> T getSPreferencesData(String key, Type type, T defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, type, defaultValue}, null, changeQuickRedirect, true, 2614, new Class[]{String.class, Type.class, Object.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        return getCacheData(key, type, defaultValue);
    }

    /**
     * Example: when no record exists for key, getDiskData(key, Integer.class, 0) returns 0, while
     * getDiskData(key, Integer.class) returns null.
     */
    public static <T> T getDiskData(String key, Class<T> clazz, T defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, clazz, defaultValue}, null, changeQuickRedirect, true, 2615, new Class[]{String.class, Class.class, Object.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        return getCacheData(key, clazz, defaultValue);
    }

    public static <T> T getDiskData(String key, Class<T> clazz) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, clazz}, null, changeQuickRedirect, true, 2616, new Class[]{String.class, Class.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        return getCacheData(key, clazz);
    }

    public static <T> T getDiskData(String key, Type type, T defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, type, defaultValue}, null, changeQuickRedirect, true, 2617, new Class[]{String.class, Type.class, Object.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        return getCacheData(key, type, defaultValue);
    }

    public static <T> T getDiskData(String key, Type type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, type}, null, changeQuickRedirect, true, 2618, new Class[]{String.class, Type.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        return getCacheData(key, type);
    }

    /**
     * Delegates to CacheApi.getCache().clear(); CacheApi decides which tiers are emptied.
     */
    public static void clearAllData() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2619, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CacheApi.getCache().clear();
    }

    /**
     * Any exception from CacheApi.get is logged and treated as a miss, so this never throws to the
     * public getters.
     */
    private static <T> T getCacheData(String key, Class<T> clazz) {
        Record<T> record;
        T data;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, clazz}, null, changeQuickRedirect, true, 2620, new Class[]{String.class, Class.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        try {
            record = CacheApi.getCache().get(key, clazz);
        } catch (Exception e) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "Q1CacheUtils getCacheData error: " + e.toString());
            record = null;
        }
        // A null record and a record with null data both give null, so callers cannot tell a
        // missing key from a failed lookup.
        return (record == null || (data = record.getData()) == null) ? null : data;
    }

    private static <T> T getCacheData(String key, Type type) {
        Record<T> record;
        T data;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, type}, null, changeQuickRedirect, true, 2621, new Class[]{String.class, Type.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        try {
            record = CacheApi.getCache().get(key, type);
        } catch (Exception e) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "Q1CacheUtils getCacheData error: " + e.toString());
            record = null;
        }
        return (record == null || (data = record.getData()) == null) ? null : data;
    }

    /**
     * Example: with no cached value and defaultValue "guest", this returns "guest"; with "alice"
     * cached, it returns "alice". A stored null cannot override the default, since isToSave never
     * lets null be saved.
     */
    private static <T> T getCacheData(String key, Class<T> clazz, T defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, clazz, defaultValue}, null, changeQuickRedirect, true, 2622, new Class[]{String.class, Class.class, Object.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        T cached = getCacheData(key, clazz);
        return cached == null ? defaultValue : cached;
    }

    private static <T> T getCacheData(String key, Type type, T defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, type, defaultValue}, null, changeQuickRedirect, true, 2623, new Class[]{String.class, Type.class, Object.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        T cached = getCacheData(key, type);
        return cached == null ? defaultValue : cached;
    }

    // Empty values are not stored; the key is removed instead.
    private static <T> boolean isToSave(String key, T value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 2624, new Class[]{String.class, Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // A null or empty key is reported to the dev exception listener, but the method does not
        // stop; the value checks below still run.
        boolean shouldSave = true;
        if (TextUtils.isEmpty(key)) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("Q1CacheUtil: key must not be null");
        }
        // Removing the key before returning false means that writing null clears the value the key
        // already held, instead of leaving it in place.
        if (value == null) {
            Q1LogUtils.d(Q1Tag.Q1_UTILS, "value为空，执行remove key: " + key);
            CacheApi.getCache().remove(key);
            shouldSave = false;
        } else if ((value instanceof String) && TextUtils.isEmpty((String) value)) {
            Q1LogUtils.d(Q1Tag.Q1_UTILS, "value为空，执行remove key: " + key);
            CacheApi.getCache().remove(key);
            shouldSave = false;
        }
        return shouldSave;
    }
}
