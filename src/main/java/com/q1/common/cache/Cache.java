/*
 * A two-layer key-value cache. savePersistence writes the object into memory and its Gson JSON
 * into persistence, while saveMemory touches memory only. get reads memory first and, on a miss,
 * parses the persisted JSON and puts the result back into memory. remove and clear act on both
 * layers.
 */
package com.q1.common.cache;

import com.google.gson.Gson;
import com.q1.common.cache.domain.Record;
import com.q1.common.cache.memory.Memory;
import com.q1.common.cache.persistence.Persistence;

import java.lang.reflect.Type;

/**
 * Two layers: memory (objects) in front of persistence (JSON strings). A read tries memory, then
 * persistence, and keeps what it read in memory.
 */
public class Cache {

    private final Memory memory;
    private final Persistence persistence;
    private final Gson gson = new Gson();

    Cache(Memory memory, Persistence persistence) {
        this.memory = memory;
        this.persistence = persistence;
    }

    public <T> void saveMemory(String key, T value) {
        memory.put(key, value);
    }

    public <T> void savePersistence(String key, T value) {
        memory.put(key, value);
        persistence.putString(key, gson.toJson(value));
    }

    /**
     * The disk layer is the configured persistence (MMKV where it starts).
     */
    public <T> void saveDisk(String key, T value) {
        savePersistence(key, value);
    }

    public <T> Record<T> get(String key, Class<T> clazz) {
        return get(key, (Type) clazz);
    }

    @SuppressWarnings("unchecked")
    public <T> Record<T> get(String key, Type type) {
        Object value = memory.get(key);
        if (value != null) {
            // A value that is already of the requested class is returned as is; otherwise it is
            // round-tripped through JSON, e.g. a stored map read back as a typed object, or any
            // request made with a generic Type.
            if (type instanceof Class && ((Class<?>) type).isInstance(value)) {
                return new Record<>((T) value);
            }
            return new Record<>((T) gson.fromJson(gson.toJson(value), type));
        }
        String json = persistence.getString(key);
        // A null string means nothing was saved under this key, so get returns null; a stored JSON
        // null instead yields a Record holding null.
        if (json == null) {
            return null;
        }
        T data = gson.fromJson(json, type);
        if (data != null) {
            memory.put(key, data);
        }
        return new Record<>(data);
    }

    public void remove(String key) {
        memory.remove(key);
        persistence.remove(key);
    }

    public void clear() {
        memory.clear();
        persistence.clear();
    }
}
