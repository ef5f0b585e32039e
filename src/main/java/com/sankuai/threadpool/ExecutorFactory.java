package com.sankuai.threadpool;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 自定义ExecutorService
 */
interface ExecutorFactory {
    /**
     * 创建ExecutorService
     *
     * @param threadName 线程名称
     * @param threadFactory 线程工厂
     * @return 对应的线程池
     */
    ExecutorService newExecutorService(String threadName, ThreadFactory threadFactory);

    /**
     * 新建ThreadPoolExecutor
     *
     * @param threadName 线程名称
     * @param corePoolSize 核心线程数
     * @param maximumPoolSize 最大线程数
     * @param keepAliveTime 销毁时间
     * @param unit 销毁时间单位
     * @param workQueue 工作队列
     * @param threadFactory 线程工厂
     * @param handler 线程不够拒绝策略
     * @return 指定的线程池
     */
    ThreadPoolExecutor newThreadPoolExecutor(String threadName,
                                             int corePoolSize, int maximumPoolSize,
                                             long keepAliveTime, TimeUnit unit,
                                             BlockingQueue<Runnable> workQueue,
                                             ThreadFactory threadFactory,
                                             RejectedExecutionHandler handler);
}
