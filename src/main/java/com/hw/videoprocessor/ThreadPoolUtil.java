/*
 * Runs background work on one shared thread pool held in a static volatile field, which execute
 * and submit both read. interruptAndPurge cancels running and queued work and then swaps in a
 * fresh pool. shutdown stops the current pool without replacing it, so later execute or submit
 * calls are rejected. isThreadPoolIdle is the check interruptAndPurge uses to skip the rebuild.
 */
package com.hw.videoprocessor;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理类 - 单例模式
 * 提供统一的线程池管理，避免重复创建线程池
 */
public class ThreadPoolUtil {
    private static final String TAG = "Q1VideoUtils";

    // 核心线程数
    private static final int CORE_POOL_SIZE = 5;
    // 最大线程数
    private static final int MAX_POOL_SIZE = 10;
    // 空闲线程存活时间（秒）
    private static final long KEEP_ALIVE_TIME = 60;
    // 任务队列容量
    private static final int QUEUE_CAPACITY = 100;

    // 单例线程池（volatile 保证多线程可见性）
    private static volatile ThreadPoolExecutor threadPool = createThreadPool();

    /**
     * 创建线程池
     */
    private static ThreadPoolExecutor createThreadPool() {
        // Extra threads beyond the core five start only when the 100-slot queue is full, so at
        // most 10 tasks run and 100 wait; the 111th outstanding task makes AbortPolicy throw
        // RejectedExecutionException to the caller.
        return new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAX_POOL_SIZE,
                KEEP_ALIVE_TIME,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(QUEUE_CAPACITY),
                Executors.defaultThreadFactory(),
                new ThreadPoolExecutor.AbortPolicy() // 队列满时抛出异常
        );
    }

    private ThreadPoolUtil() {
        // 私有构造，防止实例化
    }

    /**
     * 执行任务
     * @param runnable 要执行的任务
     */
    public static void execute(Runnable runnable) {
        // Throws RejectedExecutionException when the pool is saturated or already shut down.
        threadPool.execute(runnable);
    }

    /**
     * 中断并清空线程池，然后重建线程池供下次使用
     * <p>
     * 使用 shutdownNow() 立即中断所有正在执行的任务和等待中的任务，
     * 释放线程池占用的所有资源，然后立即创建新的线程池实例。
     * </p>
     *
     * <p>适用场景：</p>
     * <ul>
     *   <li>需要快速释放所有任务和资源</li>
     *   <li>取消所有正在进行的操作</li>
     * </ul>
     *
     * <p>注意：</p>
     * <ul>
     *   <li>当前正在执行的任务会被中断（可能抛出 InterruptedException）</li>
     *   <li>队列中等待的任务不会被执行</li>
     *   <li>被中断的任务需要自己检查中断状态并正确响应</li>
     * </ul>
     *
     * <p>与 shutdown() 的区别：</p>
     * <ul>
     *   <li>interruptAndPurge(): 立即中断所有任务，最快停止</li>
     *   <li>shutdown(): 停止接收新任务，等待已提交的任务完成（最多 10 秒）</li>
     * </ul>
     */
    public static void interruptAndPurge() {
        // 检查当前线程池是否已经空闲
        if (isThreadPoolIdle()) {
            // An idle pool is kept as is, so its threads are not torn down and rebuilt needlessly.
            return;
        }

        try {
            Log.i(TAG, "Starting thread pool shutdown and rebuild...");

            // 获取当前线程池实例
            ThreadPoolExecutor oldPool = threadPool;

            // 立即停止接收新任务，并尝试中断正在执行的任务
            // shutdownNow() 会返回等待执行的任务列表，我们丢弃它们
            int purgedTasks = oldPool.shutdownNow().size();
            // The count covers only queued tasks that never started; running tasks are not
            // included.
            Log.i(TAG, "Purged " + purgedTasks + " pending tasks from queue");

            // 等待当前正在执行的任务完成（最多等待 5 秒）
            boolean terminated = oldPool.awaitTermination(5, TimeUnit.SECONDS);

            if (terminated) {
                Log.i(TAG, "All threads terminated successfully");
            } else {
                Log.w(TAG, "Some threads did not terminate within 5 seconds");
            }

            // 重新创建线程池，供下次使用
            threadPool = createThreadPool();
            // Writing the volatile field makes later execute and submit calls use the new pool.
            // Tasks that ignored interruption past the 5-second wait keep running on the old
            // pool's threads.
            Log.i(TAG, "Thread pool rebuilt and ready for new tasks");

        } catch (InterruptedException e) {
            Log.e(TAG, "Interrupted while waiting for thread pool termination", e);
            // 即使等待过程被中断，也要重建线程池
            threadPool = createThreadPool();
            // Catching InterruptedException clears the thread's interrupt flag, so it is set again
            // for the caller to see.
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            // The broad catch still swaps in a new pool, so callers are not left with a shut-down
            // executor.
            Log.e(TAG, "Error shutting down thread pool", e);
            // 发生异常时也重建线程池，确保可用性
            threadPool = createThreadPool();
        }
    }

    /**
     * 检查线程池是否空闲（没有正在执行的任务且队列为空）
     *
     * @return true 表示线程池空闲，false 表示有任务在执行或等待
     */
    public static boolean isThreadPoolIdle() {
        // Both values are momentary snapshots, so the result can be out of date as soon as it
        // returns.
        return threadPool.getActiveCount() == 0 && threadPool.getQueue().isEmpty();
    }

    /**
     * 关闭线程池
     */
    public static void shutdown() {
        try {
            Log.i(TAG, "Graceful shutdown thread pool...");

            // 停止接收新任务
            threadPool.shutdown();

            // 等待现有任务完成（最多等待 10 秒）
            if (!threadPool.awaitTermination(10, TimeUnit.SECONDS)) {
                Log.w(TAG, "Force shutdown thread pool");
                // Interrupts tasks still running after the 10-second grace period.
                threadPool.shutdownNow();
            }

            Log.i(TAG, "Thread pool shutdown completed");
        } catch (InterruptedException e) {
            Log.e(TAG, "Interrupted during shutdown", e);
            // Being interrupted ends the graceful wait, so running tasks are interrupted at once
            // instead.
            threadPool.shutdownNow();
            Thread.currentThread().interrupt();
        }
    }

    /**
     * 提交有返回值的任务
     * 
     * @param callable 要执行的任务
     * @param <T> 返回值类型
     * @return Future 对象，可通过 get() 获取结果
     */
    public static <T> Future<T> submit(Callable<T> callable) {
        // An exception thrown by the callable reaches the caller wrapped in an ExecutionException
        // from Future.get.
        return threadPool.submit(callable);
    }

}
