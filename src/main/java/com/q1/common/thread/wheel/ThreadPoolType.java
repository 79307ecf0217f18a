package com.q1.common.thread.wheel;

/**
 * Where a task runs: MAIN on the main Looper, IO on a pool for blocking work, CORE on one
 * background thread that keeps the order of its tasks.
 */
public enum ThreadPoolType {
    MAIN,
    IO,
    CORE
}
