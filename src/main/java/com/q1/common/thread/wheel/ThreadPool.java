package com.q1.common.thread.wheel;

/**
 * One place to run tasks.
 */
public interface ThreadPool {

    void run(Runnable runnable);
}
