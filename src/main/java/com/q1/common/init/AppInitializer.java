/*
 * Finds Initializer classes listed as application meta-data and runs each one depth first, after
 * the initializers it names as dependencies. One process-wide instance holds the application
 * context and a map from initializer class to the value its create returned, so a class reached
 * again reuses that value instead of running create twice. A per-root set of classes in progress
 * detects dependency cycles.
 */
package com.q1.common.init;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runs the Initializers named in the manifest: a meta-data entry inside application whose name
 * is the initializer class and whose value is INITIALIZER_VALUE. Each runs once, after its
 * dependencies.
 */
public class AppInitializer {

    public static final String INITIALIZER_VALUE = "q1.initializer";
    private static final String TAG = "Q1SDK_AppInitializer";

    /**
     * volatile makes the fully constructed instance visible to threads that take the unlocked fast
     * path in getInstance.
     */
    private static volatile AppInitializer sInstance;

    private final Context mContext;
    private final Map<Class<?>, Object> mInitialized = new HashMap<>();
    private boolean mDiscovered;

    private AppInitializer(Context context) {
        mContext = context.getApplicationContext();
    }

    public static AppInitializer getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AppInitializer.class) {
                if (sInstance == null) {
                    sInstance = new AppInitializer(context);
                }
            }
        }
        return sInstance;
    }

    public synchronized void discoverAndInitialize() {
        if (mDiscovered) {
            return;
        }
        // The flag is set before the metadata is read, so a discovery that throws is not retried
        // by a later call.
        mDiscovered = true;
        try {
            ApplicationInfo info = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null) {
                return;
            }
            for (String key : metaData.keySet()) {
                // Only entries whose value equals INITIALIZER_VALUE are considered, and of those
                // only classes implementing Initializer are run. An unloadable class name throws.
                if (INITIALIZER_VALUE.equals(metaData.getString(key, null))) {
                    Class<?> clazz = Class.forName(key);
                    if (Initializer.class.isAssignableFrom(clazz)) {
                        doInitialize(clazz, new HashSet<>());
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException("AppInitializer: " + e, e);
        }
    }

    @SuppressWarnings("unchecked")
    private Object doInitialize(Class<?> component, Set<Class<?>> initializing) {
        // Finding a class already in the current chain means a cycle. For example, if A depends on
        // B and B on A, then B's loop calls back into A, which is still in the set.
        if (initializing.contains(component)) {
            throw new IllegalStateException("Cannot initialize " + component.getName() + ": cycle in dependencies");
        }
        if (mInitialized.containsKey(component)) {
            return mInitialized.get(component);
        }
        initializing.add(component);
        try {
            // Needs a no-argument constructor that can be called reflectively; otherwise the
            // ReflectiveOperationException is rethrown below as IllegalStateException.
            Initializer<Object> initializer = (Initializer<Object>) component.getDeclaredConstructor().newInstance();
            List<Class<? extends Initializer<?>>> dependencies = initializer.dependencies();
            if (dependencies != null) {
                for (Class<?> dependency : dependencies) {
                    if (!mInitialized.containsKey(dependency)) {
                        doInitialize(dependency, initializing);
                    }
                }
            }
            Log.i(TAG, "initialize " + component.getName());
            Object result = initializer.create(mContext);
            mInitialized.put(component, result);
            return result;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + component.getName(), e);
        } finally {
            // Removing the class on the way out keeps the set to the current chain from root to
            // here, so only a true back edge counts as a cycle.
            initializing.remove(component);
        }
    }
}
