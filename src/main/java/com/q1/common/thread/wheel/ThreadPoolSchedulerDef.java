/*
 * Lazily creates the single scheduler that owns the process's PoolService.
 */
package com.q1.common.thread.wheel;

/**
 * Process-wide entry to the thread pools.
 */
public class ThreadPoolSchedulerDef {

    /**
     * It must be volatile for the double-checked locking in getInstance, so that another thread
     * never sees a half-built instance.
     */
    private static volatile ThreadPoolSchedulerDef sInstance;

    /**
     * The pools are built together with the singleton, so there is one set per class loader.
     */
    private final PoolService poolService = new PoolService();

    private ThreadPoolSchedulerDef() {
    }

    public static ThreadPoolSchedulerDef getInstance() {
        if (sInstance == null) {
            synchronized (ThreadPoolSchedulerDef.class) {
                if (sInstance == null) {
                    sInstance = new ThreadPoolSchedulerDef();
                }
            }
        }
        return sInstance;
    }

    public PoolService getPoolService() {
        return poolService;
    }
}
