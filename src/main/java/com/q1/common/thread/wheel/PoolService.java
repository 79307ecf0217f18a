/*
 * Creates three ThreadPool values once, each a method reference bound to one backend: a Handler on
 * the main Looper, a cached thread pool and a single-thread executor. threadPool(..) maps a
 * ThreadPoolType to one of them, and every other type falls back to the IO pool. Worker threads
 * are daemons, so they do not keep the process alive.
 */
package com.q1.common.thread.wheel;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out the ThreadPool of each ThreadPoolType.
 */
public class PoolService {

    private final ThreadPool mainPool;
    private final ThreadPool ioPool;
    private final ThreadPool corePool;

    PoolService() {
        final Handler handler = new Handler(Looper.getMainLooper());
        mainPool = handler::post;
        ExecutorService io = Executors.newCachedThreadPool(factory("q1-io"));
        ioPool = io::execute;
        // One worker thread runs CORE tasks one at a time, in the order they were submitted.
        ExecutorService core = Executors.newSingleThreadExecutor(factory("q1-core"));
        corePool = core::execute;
    }

    public ThreadPool threadPool(ThreadPoolType type) {
        switch (type) {
            case MAIN:
                return mainPool;
            case CORE:
                return corePool;
            case IO:
            default:
                return ioPool;
        }
    }

    private static ThreadFactory factory(final String name) {
        final AtomicInteger count = new AtomicInteger();
        return runnable -> {
            // The counter belongs to each factory, so the first IO thread is named "q1-io-1" and
            // the next "q1-io-2".
            Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }
}
