/*
 * Buffers logs between two worker threads before they reach LogProcessor. submitLog posts each log
 * to the producer thread, where enqueueLog counts it for loss tracking, drops it if its tag is
 * blacklisted or rate-limited, and otherwise adds it to a queue capped at 500 under a fair lock.
 * The consumer thread loops, waiting on notEmpty, polling one log at a time and passing it to
 * core.processLog. When the queue is full, updateBlackList adds to a static blacklist every tag
 * that fills at least 250 slots and also spans under 30 ms from its oldest to newest timestamp.
 * The "catchexception" tag is further limited per hour through a counter file in the cache
 * directory.
 */
package com.meituan.android.common.kitefly;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.kitefly.DebugLogger;
import com.meituan.android.common.kitefly.ResourceGuard;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

class LogThrottler {
  private final ConcurrentLinkedQueue<Log> logQueue;
  private final ReentrantLock lock;
  private final Condition notEmpty;
  private final Condition notFull;
  private final Context context;
  private OperateThread producer;
  private OperateThread consumer;
  /**
   * Static, so a tag blacklisted by one instance is dropped by all of them for the life of the
   * process; this class only ever adds to it.
   */
  private static final Set<String> blackList = Collections.synchronizedSet(new HashSet<String>());
  private LogProcessor core;

  LogThrottler(Context context, LogProcessor core) {
    logQueue = new ConcurrentLinkedQueue<Log>();
    this.context = context;
    lock = new ReentrantLock(true);
    notEmpty = lock.newCondition();
    notFull = lock.newCondition();
    // On each thread, initHandler follows start, and tasks are posted only after that.
    if (producer == null) {
      producer = new OperateThread("productor", core);
      producer.start();
      producer.initHandler();
    }
    if (consumer == null) {
      consumer = new OperateThread("consumer", core);
      consumer.start();
      consumer.initHandler();
      consumer.postTask(new Runnable() {
        int count = 0;
        int successCount = 0;
        int failCount = 0;

        // Occupies the consumer thread permanently. Any throwable ends the loop and is logged and
        // reported, and after that no further logs are drained.
        @Override public void run() {
          try {
            while (true) {
              long start = -1, timeSpent;
              if (Debug.enabled) {
                start = System.currentTimeMillis();
              }
              final ReentrantLock lock = LogThrottler.this.lock;
              try {
                lock.lockInterruptibly();
              } catch (InterruptedException ignored) {

              }
              Log log = null;
              try {
                // A loop rather than a single check, so a wakeup that finds the queue still empty
                // waits again.
                while (logQueue.size() == 0) {
                  notEmpty.await();
                }

                log = logQueue.poll();
                // Wakes one producer that is blocked at the 500-entry limit, now that a slot is
                // free.
                notFull.signal();
              } finally {
                lock.unlock();
              }
              // processLog runs after the lock is released, so a slow send does not stop the
              // producer from enqueuing.
              if (log != null) {
                // Inside this runnable, core is the constructor argument; only the error path
                // below reads the field.
                if (core != null) {
                  boolean test = core.processLog(log);
                  if (Debug.enabled) {
                    if (test) {
                      successCount++;
                    } else {
                      failCount++;
                    }
                    DebugLogger.log("FLY_DEBUG", "log tag:" + log.tag);
                    DebugLogger.log("FLY_DEBUG", "log info:" + log.log);
                    DebugLogger.log("FLY_DEBUG", "log count:" + (++count));
                    DebugLogger.log("FLY_DEBUG", "log success count:" + successCount);
                    DebugLogger.log("FLY_DEBUG", "log fail count:" + failCount);
                    timeSpent = System.currentTimeMillis() - start;
                    DebugLogger.log("FLY_DEBUG", "log duration:" + timeSpent);
                    DebugLogger.log("FLY_DEBUG", "log end:" + System.currentTimeMillis());
                    DebugLogger.log("FLY_DEBUG", "log env:" + Thread.currentThread().getName());
                  }
                }
              }
            }
          } catch (Throwable t) {
            DebugLogger.log("FLY_DEBUG", "Throttler mConsumer", t);
            if (LogThrottler.this.core != null) {
              LogThrottler.this.core.reportThrowable(t);
            }
          }
        }
      });
    }
    this.core = core;
  }

  /**
   * Returns tags whose newest and oldest queued timestamps differ by less than 30 ms. For example,
   * logs of one tag stamped 1000 and 1020 give a gap of 20 and qualify. A tag seen once gives a
   * gap of 0 and also qualifies, so updateBlackList keeps only the tags that findFrequentTags
   * reports as well.
   */
  private Set<String> findRapidTags(Queue<Log> list) {
    Set<String> res = new HashSet<String>();
    if (list == null) return res;
    Iterator<Log> iterator = list.iterator();
    Map<String, Long> minTimestamps = new HashMap<String, Long>();
    Map<String, Long> maxTimestamps = new HashMap<String, Long>();
    while (iterator.hasNext()) {
      Log log = iterator.next();
      String tag = log.tag;
      long ts = log.ts;
      // 防止未提前获取时间的异常情况
      if (ts <= 0) {
        ts = System.currentTimeMillis();
        log.ts = ts;
      }

      Long currentMinTs = minTimestamps.get(tag);
      if (null == currentMinTs || ts < currentMinTs) {
        minTimestamps.put(tag, ts);
      }

      Long currentMaxTs = maxTimestamps.get(tag);
      if (null == currentMaxTs || ts > currentMaxTs) {
        maxTimestamps.put(tag, ts);
      }
    }

    // 计算key最大记录和最小记录的时间差值
    Set<Entry<String, Long>> entrys = minTimestamps.entrySet();
    for (Entry<String, Long> tempEntry : entrys) {
      String key = tempEntry.getKey();
      Long mintemp = tempEntry.getValue();
      Long maxtemp = maxTimestamps.get(key);
      if (maxtemp != null && mintemp != null) {
        Long r = maxtemp - mintemp;
        if (r < 30) {
          res.add(key);
        }
        DebugLogger.log("FLY_DEBUG", "calSameTypeGap::" + key + ":" + r);
      }
    }
    return res;
  }

  /**
   * Runs only from enqueueLog, with the lock held and the queue at 500, so both scans see the same
   * entries. To be blacklisted, a tag needs at least 250 of those entries within a 30 ms span.
   */
  private void updateBlackList() {
    // 统计静态黑名单
    Set<String> staticBlackSet = findFrequentTags(logQueue);
    // 统计动态黑名单
    Set<String> dynamicBlackSet = findRapidTags(logQueue);
    // 取交集
    Set<String> bothSet = new HashSet<String>();
    bothSet.addAll(staticBlackSet);
    bothSet.retainAll(dynamicBlackSet);
    blackList.addAll(bothSet);
    if (!blackList.isEmpty()) {
      DebugLogger.log("FLY_DEBUG", "backlist is not empty~" + blackList.toString());
    }
  }

  /**
   * The per-tag window start in milliseconds, and the number of logs let through since that start.
   */
  private static class ThrottleRecord {
    long timestamp;
    int count;
  }

  /**
   * Writes a long and then an int, the order readLastReport reads them back in, while holding the
   * ResourceGuard acquired from context.
   */
  private void saveLastReport(String tag, long lastClearTimestamp, int count) {
    ObjectOutputStream oos = null;
    ResourceGuard guard = null;
    File cacheFile = null;
    try {
      guard = ResourceGuard.acquire(context);
      cacheFile = lastReportFile(tag);

      if (cacheFile.exists()) {
        cacheFile.delete();
      }
      //noinspection ResultOfMethodCallIgnored
      cacheFile.getParentFile().mkdirs();
      //noinspection ResultOfMethodCallIgnored
      cacheFile.createNewFile();
      oos = new ObjectOutputStream(new FileOutputStream(cacheFile));
      oos.writeLong(lastClearTimestamp);
      oos.writeInt(count);
      oos.flush();
    } catch (Throwable ignored) {
      // 写入失败时删除不完整的缓存文件
      try {
        // With the file gone, the next read returns a fresh (0, 0) record, which starts a new
        // window.
        if (cacheFile != null && cacheFile.exists()) {
          cacheFile.delete();
        }
      } catch (Exception e) {
      }
    } finally {
      try {
        if (oos != null) {
          oos.close();
        }
      } catch (Throwable ignored) {
      }
      try {
        if (guard != null) {
          guard.release();
        }
      } catch (Throwable ignored) {

      }
    }
  }

  /**
   * One file per tag; for example, "catchexception" maps to
   * cacheDir/kitefly/catchexception_last_report.
   */
  private File lastReportFile(String tag) {
    return new File(context.getCacheDir() + "/kitefly", tag + "_last_report");
  }

  /**
   * A missing file yields timestamp 0 and count 0, which shouldThrottle treats as an expired
   * window. Any read failure returns null, which shouldThrottle treats as throttled.
   */
  private ThrottleRecord readLastReport(String tag) {
    ObjectInputStream ois = null;
    ResourceGuard guard = null;

    try {
      guard = ResourceGuard.acquire(context);
      File cacheFile = lastReportFile(tag);

      final ThrottleRecord lastReport;
      if (cacheFile.exists()) {
        ois = new ObjectInputStream(new FileInputStream(cacheFile));
        lastReport = new ThrottleRecord();
        lastReport.timestamp = ois.readLong();
        lastReport.count = ois.readInt();
      } else {
        lastReport = new ThrottleRecord();
        lastReport.timestamp = 0;
        lastReport.count = 0;
      }
      return lastReport;
    } catch (Throwable ignored) {
    } finally {
      try {
        if (ois != null) {
          ois.close();
        }
      } catch (Throwable ignored) {
      }
      try {
        if (guard != null) {
          guard.release();
        }
      } catch (Throwable ignored) {
      }
    }
    return null;
  }

  void submitLog(final Log log) {
    producer.postTask(new Runnable() {
      @Override public void run() {
        enqueueLog(log);
      }
    });
  }

  /**
   * Only "catchexception" is limited. Starting with no file: the first call sees a delta over one
   * hour, writes (now, 0) and passes. The next ten calls within the hour read counts 0 to 9, write
   * 1 to 10 and pass. Later calls read 10 and are dropped until the hour ends, so 11 logs pass per
   * window. A negative delta, from a clock moved backwards, also restarts the window.
   */
  boolean shouldThrottle(String tag) {
    if (!"catchexception".equals(tag)) return false;
    long lastClearTimestamp = 0;
    long now = System.currentTimeMillis();
    final ThrottleRecord lastReport = readLastReport(tag);
    if (lastReport == null) return true;
    lastClearTimestamp = lastReport.timestamp;
    long delta = now - lastClearTimestamp;
    if (delta < 0 || delta > 3600000L) {
      // 超过1小时或时间异常，直接清空
      saveLastReport(tag, System.currentTimeMillis(), 0);
    } else {
      if (lastReport.count >= 10) {
        return true;
      } else {
        saveLastReport(tag, lastClearTimestamp, lastReport.count + 1);
      }
    }

    return false;
  }

  private void enqueueLog(final Log log) {
    try {
      if (log == null) return;
      // Counted before the blacklist and throttle checks, so dropped logs are still counted; logs
      // with status 2 are not counted.
      if (log.status != 2) {
        LossRatioCounter.countHappen(context);
      }
      // The blacklist check comes before shouldThrottle, so a blacklisted "catchexception" log
      // uses no throttle count.
      if (blackList.contains(log.tag)) return;
      if (shouldThrottle(log.tag)) return;
      final ReentrantLock lock = this.lock;
      try {
        lock.lockInterruptibly();
      } catch (InterruptedException ignored) {

      }
      try {
        DebugLogger.log("FLY_DEBUG", "logQueues's length" + logQueue.size());
        // Blocks the producer at 500 entries until the consumer signals notFull. The blacklist is
        // recomputed on each pass, but it filters only later logs; entries already queued stay.
        while (500 == logQueue.size()) {
          // 队列满时动态更新黑名单
          updateBlackList();
          notFull.await();
        }

        logQueue.offer(log);
        notEmpty.signal();
      } finally {
        lock.unlock();
      }
    } catch (Throwable t) {
      DebugLogger.log("FLY_DEBUG", "Throttler productor", t);
      if (core != null) {
        core.reportThrowable(t);
      }
    }
  }

  /**
   * Counts entries per non-empty tag and returns those with at least 250, half the 500 capacity.
   * For example, 260 "a" logs in a full queue put "a" in the result.
   */
  private Set<String> findFrequentTags(Queue<Log> list) {
    Set<String> res = new HashSet<String>();
    if (list == null) return res;
    Iterator<Log> iterator = list.iterator();
    Map<String, Integer> typeCounts = new HashMap<String, Integer>();
    while (iterator.hasNext()) {
      Log log = iterator.next();
      String tag = log.tag;
      if (TextUtils.isEmpty(tag)) continue;
      Integer temp = typeCounts.get(tag);
      if (temp == null) {
        typeCounts.put(tag, 1);
      } else {
        ++temp;
        typeCounts.put(tag, temp);
      }
    }

    // 同类日志数量达到250条
    Set<Entry<String, Integer>> entrys = typeCounts.entrySet();
    for (Entry<String, Integer> temp : entrys) {
      if (temp.getValue() >= 250) {
        res.add(temp.getKey());
      }
      DebugLogger.log("FLY_DEBUG", "calDiffTypeCounts::" + temp.getKey() + ":" + temp.getValue());
    }
    return res;
  }
}
