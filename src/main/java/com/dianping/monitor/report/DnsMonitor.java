/*
 * Collects DNS lookup results per domain, throttles and batches them, and posts each batch to a
 * report server. reportWithTag applies the sample rate and a per-domain interval, formats one
 * tab-separated line and queues it under lock. scheduleFlush then posts a single delayed drain on
 * the main thread. That drain moves the queued lines into a ReportTask on a background executor,
 * which joins them with newlines and hands them to sendDnsReport for a POST. The queue, the
 * throttle map and the flush flag are only touched while holding lock.
 */
package com.dianping.monitor.report;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.meituan.metrics.traffic.connection.UrlConnectionWrapper;

import tw.com.zaltalin.android.custom.url.UrlRewriter;

public class DnsMonitor {


    /**
     * Single shared instance, created by the first getInstance call and never cleared here.
     */
    private static DnsMonitor instance = null;
    private Context context;
    private int appId;

    /**
     * Background pool for uploads. With an unbounded queue, ThreadPoolExecutor adds threads beyond
     * the core one only when the queue is full, so uploads run one after another on one thread.
     */
    private static Executor executor = new ThreadPoolExecutor(1, 2, 30,
            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    static boolean debug = AppConfig.DEBUG;
    /**
     * Runs the delayed drain on the main looper; the drain only copies the queue and passes
     * network work to executor.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * True while a drain is pending, so reports arriving within the delay share one drain instead
     * of each posting their own.
     */
    private boolean flushScheduled;
    /**
     * Per-domain throttle window in ms; 300000 is five minutes.
     */
    private int minInterval = 300000;
    /**
     * Maps a domain to the wall-clock ms of its last accepted report; read and written by the
     * throttle in reportWithTag.
     */
    private HashMap<String, Long> lastReported = new HashMap<>();
    /**
     * Formatted lines waiting for the next drain; guarded by lock.
     */
    private List<String> pendingReports = new LinkedList<>();
    private final Object lock = new Object();
    private final Random random = new Random();
    /**
     * 0 turns sampling off; see reportWithTag for how a nonzero value is applied.
     */
    private int sampleRate = 0;

    private DnsMonitor(Context context, String platform, int appId) {
        this.context = context;
        this.appId = appId;
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; arguments passed after
     * the first call have no effect.
     */
    public static synchronized DnsMonitor getInstance(Context context, int appId,
                                                      String platform) {
        if (instance == null) {
            instance = new DnsMonitor(context, platform, appId);
        }
        return instance;
    }


    /**
     * Builds the URL by appending "v=3" directly to the configured report URL. It then POSTs the
     * batch as a form field named content, with 10 s connect and read timeouts. Any Exception or
     * Error is swallowed and logged only in debug builds, so a failed batch is dropped and not
     * retried.
     */
    private void sendDnsReport(final String msg) {
        OutputStream output = null;// 输出流
        HttpURLConnection connection = null;
        InputStream response = null;
        try {

            URL url = new URL(
                            ServerUrls.getDnsReportUrl() + new StringBuilder().append("v=")
                    .append(3)
                    .toString());
            if (debug) {
                Log.d("DNSMonitorService", "DNS URL : " + url);
            }
            connection = (HttpURLConnection) UrlConnectionWrapper.wrap(UrlRewriter.openRewrittenConnection(url));
            connection.addRequestProperty("Content-Type",
                  "application/x-www-form-urlencoded");
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            output = connection.getOutputStream();
            String content = URLEncoder.encode(msg);
            StringBuffer buffer = new StringBuffer();
            buffer.append("&content=").append(content);
            // An empty message encodes to an empty string, so nothing is written and the POST
            // carries no body.
            if (!TextUtils.isEmpty(content)) {
                output.write(buffer.toString().getBytes());
            }
            // Reading the input stream sends the request and waits for the reply; statuses of 400
            // and up throw here and reach the catch.
            response = connection.getInputStream();
            if (connection.getResponseCode() / 100 == 2) {
                if (debug) {
                    Log.d("DNSMonitorService", "DNS report send success");
                }
            } else {
                if (debug) {
                    Log.e("DNSMonitorService", "Failed to send DNS report");
                }
            }
        } catch (Exception e) {
            if (debug) {
                Log.e("DNSMonitorService", "Failed to send DNS report " + e);
            }
        } catch (Error e) {
            if (debug) {
                Log.e("DNSMonitorService", "Failed to send DNS report " + e);
            }
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (response != null) {
                try {
                    response.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

    }

    /**
     * Must be called with lock held, since it reads and sets flushScheduled. It posts one drain 60
     * s later. The drain snapshots and clears pendingReports under lock, so lines added afterwards
     * go into the next batch. It sends on executor, so neither the main thread nor the lock waits
     * on the network.
     */
    private void scheduleFlush() {
        if (!flushScheduled) {
            flushScheduled = true;
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        if (!pendingReports.isEmpty()) {
                            List<String> pendingList = new LinkedList<>();
                            pendingList.addAll(pendingReports);
                            pendingReports.clear();
                            ReportTask task = new ReportTask(pendingList);
                            executor.execute(task);
                            // Reset only after a non-empty drain, which lets the next report
                            // schedule a new one.
                            flushScheduled = false;
                        }
                    }
                }
            }, 60000);
        }
    }

    /**
     * Runs on executor and owns a private copy of the batch, so no lock is needed while formatting
     * it.
     */
    private class ReportTask implements Runnable {

        private List<String> items;

        public ReportTask(List<String> items) {
            this.items = items;
        }

        @Override
        public void run() {
            // Each entry is followed by a newline, so ["a", "b"] becomes "a\nb\n"; a null or empty
            // list yields an empty message.
            StringBuilder report = new StringBuilder();
            if (items != null && !items.isEmpty()) {
                for (String entry : items) {
                    report.append(entry).append("\n");
                }
            }
            String msg = report.toString();
            sendDnsReport(msg);
        }

    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    /**
     * 上报DNS历史记录的接口
     *
     * @param domain 待上报DNS域名
     * @param ips 待上报的DNS信息
     */
    public void report(String domain, List<String> ips) {
        // Same as reportWithTag with no tag.
        reportWithTag(domain, ips, null);
    }

    /**
     * 带有tag的历史DNS记录上报接口
     *
     * @param domain 待上报DNS域名
     * @param ips 待上报的DNS信息
     * @param tag 用户自己的自定义tag字段
     */
    public void reportWithTag(String domain, List<String> ips, String tag) {
        // A nonzero rate discards the call when a draw from 0 to 99 is at or below it. With 10,
        // the 11 draws 0 through 10 drop the call. This check runs before taking the lock.
        if (sampleRate != 0 && random.nextInt(100) <= sampleRate) {
            return;
        }
        synchronized (this.lock) {
            // Empty input is rejected before the throttle, so it never records a timestamp for the
            // domain.
            if (TextUtils.isEmpty(domain) || ips == null || ips.isEmpty()) {
                return;
            }
            // A domain reported within minInterval is skipped; otherwise its time is recorded now,
            // before the line is built. With the default 300000, reports at t and at t+200000 keep
            // only the first.
            if (lastReported.containsKey(domain)
                    && lastReported.get(domain) + minInterval > System.currentTimeMillis()) {
                return ;
            } else {
                lastReported.put(domain, System.currentTimeMillis());
            }
            StringBuilder buffer = new StringBuilder();
            buffer.append(domain).append("\t");
            int index = 0;
            while(index < ips.size()) {
                buffer.append(ips.get(index));
                if (index < ips.size() - 1) {
                    buffer.append(",");
                }
                index++;
            }
            if (!TextUtils.isEmpty(tag)) {
                buffer.append("\t").append(tag);
            }
            String message = buffer.toString();
            pendingReports.add(message);

            // Still inside lock, as scheduleFlush requires.
            scheduleFlush();
        }

    }

    /**
     * 设置域名上报周期
     *
     * @param minInterval 域名上报周期,单位(ms)
     */
    public void setMinInterval(int minInterval) {
        // Zero or negative values are ignored and the previous interval is kept.
        if (minInterval > 0) {
            this.minInterval = minInterval;
        }
    }
}
