/*
 * Turns the app's memory class into an entry-count limit for each factory cache: 0.2% of the
 * memory class taken in kilobytes, truncated, then capped.
 */
package com.q1.sdk.common.data.cache;

import android.app.ActivityManager;
import android.content.Context;

public interface CacheType {
    int calculateCacheSize(Context context);

    CacheType USE_CASE_FACTORY_CACHE = new CacheType() {
        private final float MAX_SIZE_MULTIPLIER = 0.002f;
        private final int MAX_SIZE = 50;

        @Override
        public int calculateCacheSize(Context context) {
            ActivityManager activityManager = (ActivityManager)
                    context.getSystemService(Context.ACTIVITY_SERVICE);
            // For example, a memory class of 16 gives 0.002*16*1024 = 32.768, so 32 entries. Any
            // class of 25 or more gives at least 51, so the cap of 50 applies.
            int targetMemoryCacheSize = (int) (MAX_SIZE_MULTIPLIER * activityManager.getMemoryClass() * 1024);
            return (targetMemoryCacheSize >= MAX_SIZE) ? MAX_SIZE : targetMemoryCacheSize;
        }
    };

    CacheType REPOSITORY_FACTORY_CACHE = new CacheType() {
        private final float MAX_SIZE_MULTIPLIER = 0.002f;
        private final int MAX_SIZE = 100;

        @Override
        public int calculateCacheSize(Context context) {
            ActivityManager activityManager = (ActivityManager)
                    context.getSystemService(Context.ACTIVITY_SERVICE);
            // The cap of 100 is reached from a memory class of 49 (100.35 → 100); a class of 48
            // gives 98.
            int maxSize = (int) (MAX_SIZE_MULTIPLIER * activityManager.getMemoryClass() * 1024);
            return (maxSize >= MAX_SIZE) ? MAX_SIZE : maxSize;
        }
    };
}
