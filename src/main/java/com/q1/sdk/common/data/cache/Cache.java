package com.q1.sdk.common.data.cache;

/**
 * A bounded key-value cache.
 */
public interface Cache<K, V> {

    int getMaxSize();

    V get(K key);

    V put(K key, V value);
}
