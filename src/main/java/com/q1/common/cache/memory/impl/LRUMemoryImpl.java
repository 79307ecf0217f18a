/*
 * Holds cache values in an access-ordered LinkedHashMap with a size cap. Each Memory method is
 * synchronized, because get reorders entries and LinkedHashMap has no locking of its own.
 */
package com.q1.common.cache.memory.impl;

import com.q1.common.cache.memory.Memory;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps at most maxSize entries; the least recently used one goes first.
 */
public class LRUMemoryImpl implements Memory {

    private final LinkedHashMap<String, Object> map;

    public LRUMemoryImpl(final long maxSize) {
        // The argument true selects access order, so get and put move a key to the newest end.
        map = new LinkedHashMap<String, Object>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, Object> eldest) {
                // Checked after each insert: with maxSize 2, adding a third key evicts the eldest.
                return size() > maxSize;
            }
        };
    }

    @Override
    public synchronized Object get(String key) {
        return map.get(key);
    }

    @Override
    public synchronized void put(String key, Object value) {
        map.put(key, value);
    }

    @Override
    public synchronized void remove(String key) {
        map.remove(key);
    }

    @Override
    public synchronized void clear() {
        map.clear();
    }
}
