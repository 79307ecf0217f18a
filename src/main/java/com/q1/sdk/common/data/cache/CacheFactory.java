/*
 * Hands out one shared use-case or repository instance per class. Each instance is created by
 * reflection on first request and kept in a separate lazily built cache for each kind, keyed by
 * the class's canonical name. Both methods are static synchronized, so they share the class lock
 * and each lookup, creation and insertion runs as one step.
 */
package com.q1.sdk.common.data.cache;

import android.util.Log;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.Reflect;

public class CacheFactory {
    private static Cache<String, Object> mCacheUseCase;
    private static Cache<String, Object> mCacheRepository;

    public synchronized static <T extends IUseCase> T obtainUseCase(Class<T> clazz) {
        if (Q1ContextWrapper.getContext() == null) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("CacheFactory must init first.");
        }
        // The cache is built and sized once, from the current context's memory class, on the first
        // call; later calls never resize it.
        if (mCacheUseCase == null) {
            mCacheUseCase = new LruCache<>(CacheType.USE_CASE_FACTORY_CACHE.calculateCacheSize(Q1ContextWrapper.getContext()));
            Log.i("Q1SDK-CacheFactory", "obtainUseCase getMaxSize=" + mCacheUseCase.getMaxSize());
        }
        T t = (T) mCacheUseCase.get(clazz.getCanonicalName());
        // On a miss the new instance is stored under the same key, so later calls get this object
        // while it stays cached.
        if (t == null) {
            t = (T) Reflect.obtainClazz(clazz);
            mCacheUseCase.put(clazz.getCanonicalName(), t);
        }
        return t;
    }

    public synchronized static <T extends AbsRepository> T obtainRepository(Class<T> clazz) {
        if (Q1ContextWrapper.getContext() == null) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("CacheFactory must init first.");
        }
        if (mCacheRepository == null) {
            mCacheRepository = new LruCache<>(CacheType.REPOSITORY_FACTORY_CACHE.calculateCacheSize(Q1ContextWrapper.getContext()));
            Log.i("Q1SDK-CacheFactory", "obtainRepository getMaxSize =" + mCacheRepository.getMaxSize());
        }
        T t = (T) mCacheRepository.get(clazz.getCanonicalName());
        // Same lookup-or-create path as obtainUseCase, using the repository cache.
        if (t == null) {
            t = (T) Reflect.obtainClazz(clazz);
            mCacheRepository.put(clazz.getCanonicalName(), t);
        }
        return t;
    }
}
