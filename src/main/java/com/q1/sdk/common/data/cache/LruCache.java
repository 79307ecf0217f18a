/*
 * A LinkedHashMap in access order does the work: get and put mark an entry as recent, and any put
 * that pushes the size past maxSize evicts the least recent entry. Both methods are synchronized.
 */
package com.q1.sdk.common.data.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps at most maxSize entries; the least recently used one is dropped first.
 */
public class LruCache<K, V> implements Cache<K, V> {

    private final int maxSize;
    private final LinkedHashMap<K, V> map;

    public LruCache(int maxSize) {
        this.maxSize = maxSize;
        this.map = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                // With maxSize 2, a third distinct put makes the size 3, so the eldest entry is
                // removed.
                return size() > LruCache.this.maxSize;
            }
        };
    }

    @Override
    public int getMaxSize() {
        return maxSize;
    }

    @Override
    public synchronized V get(K key) {
        return map.get(key);
    }

    @Override
    public synchronized V put(K key, V value) {
        return map.put(key, value);
    }
}
