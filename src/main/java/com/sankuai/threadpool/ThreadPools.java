/*
 * Creates named executors. With no custom ExecutorFactory, it builds JDK executors whose threads
 * come from NamedThreadFactory. Otherwise it hands the name and pool settings to that factory,
 * passing null for the thread factory and the rejection handler. newFixedThreadPool goes through
 * newThreadPoolExecutor, so both share the name check and the same factory choice.
 */
package com.sankuai.threadpool;

import android.text.TextUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池
 */
public class ThreadPools {
    // 自定义线程池
    private static volatile ExecutorFactory customFactory = null;

    /**
     * 创建SingleThread类型的线程池
     *
     * @param threadName 线程名称
     * @return 指定线程池
     */
    public static ExecutorService newSingleThreadExecutor(String threadName) {
        // TextUtils.isEmpty is true for both null and "", so an empty name throws too.
        if (TextUtils.isEmpty(threadName)) {
            throw new IllegalArgumentException("thread name must not be null");
        }

        if (customFactory == null) {
            return Executors.newSingleThreadExecutor(new NamedThreadFactory(threadName));
        }
        // The custom factory receives a null ThreadFactory, so thread naming is left to it.
        return customFactory.newExecutorService(threadName, null);
    }

    /**
     * 创建固设线程数的线程池
     *
     * @param threadName 线程名称
     * @param threadCount 线程数
     * @return 指定线程池
     */
    public static ExecutorService newFixedThreadPool(String threadName, int threadCount) {
        // Core equals max and the LinkedBlockingQueue has no capacity bound. So
        // newFixedThreadPool("io", 4) keeps at most four threads and queues further tasks instead
        // of rejecting them. A count below 1 makes the JDK constructor throw
        // IllegalArgumentException.
        return newThreadPoolExecutor(threadName, threadCount, threadCount, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    }

    /**
     * 创建指定参数的线程池
     * 默认拒绝策略为AbortPolicy线程不够时抛出RejectedExecutionException
     * 需要注意不要超出 poolSize * queueSize 大小的任务
     *
     * @param threadName 线程名称
     * @param corePoolSize 核心线程数
     * @param maxPoolSize 最大线程数
     * @param keepAliveTime 销毁时间
     * @param unit 销毁时间单位
     * @param queue 工作队列 maximumPoolSize == corePoolSize == 1 的情况，若自定义LinkedBlocking请传无界队列
     * @return 指定的线程池
     */
    public static ThreadPoolExecutor newThreadPoolExecutor(String threadName,
                                                           int corePoolSize, int maxPoolSize,
                                                           long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> queue) {

        if (TextUtils.isEmpty(threadName)) {
            throw new IllegalArgumentException("thread name must not be null");
        }

        if (customFactory == null) {
            // With no handler argument the JDK applies AbortPolicy, so a submit that finds a
            // bounded queue full and maxPoolSize threads busy throws RejectedExecutionException.
            return new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, unit, queue, new NamedThreadFactory(threadName));
        }
        return customFactory.newThreadPoolExecutor(threadName, corePoolSize, maxPoolSize, keepAliveTime, unit, queue, null, null);
    }

    /**
     * Extends AtomicInteger to serve as its own thread counter, which keeps the numbers unique
     * even when threads are created concurrently.
     */
    static class NamedThreadFactory extends AtomicInteger implements ThreadFactory {

        String prefix;

        NamedThreadFactory(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            // With prefix "io", successive threads are named io#0, io#1, io#2.
            Thread t = new Thread(r, prefix + "#" + getAndIncrement());
            // A new Thread inherits daemon status and priority from the thread that creates it, so
            // both are reset here.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    }
}
