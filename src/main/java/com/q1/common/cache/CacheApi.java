/*
 * Holds the process-wide Cache: config builds it from a Builder's memory and persistence, and
 * getCache hands it out, throwing IllegalStateException until config has run.
 */
package com.q1.common.cache;

import com.q1.common.cache.memory.Memory;
import com.q1.common.cache.persistence.Persistence;

/**
 * Entry to the process cache: config(Builder) once, then getCache().
 */
public class CacheApi {

    /**
     * volatile so a Cache configured on one thread is seen by getCache on another.
     */
    private static volatile Cache sCache;

    public static void config(Builder builder) {
        if (builder.persistence == null || builder.memory == null) {
            throw new IllegalArgumentException("CacheApi needs a persistence and a memory");
        }
        // A later config call replaces the Cache, while callers still holding the old one keep
        // using it.
        sCache = new Cache(builder.memory, builder.persistence);
    }

    public static Cache getCache() {
        if (sCache == null) {
            throw new IllegalStateException("CacheApi.config was not called");
        }
        return sCache;
    }

    public static class Builder {
        private Persistence persistence;
        private Memory memory;

        public Builder persistence(Persistence persistence) {
            this.persistence = persistence;
            return this;
        }

        public Builder memory(Memory memory) {
            this.memory = memory;
            return this;
        }
    }
}
