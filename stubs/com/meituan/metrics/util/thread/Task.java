// Stand-in for the metrics SDK's background task.
package com.meituan.metrics.util.thread;

public abstract class Task implements Runnable {
}
