/*
 * Gates metric records on their way to the Metrics dispatcher, applying an optional daily total
 * limit and a per-page daily limit taken from MetricsRemoteConfig, and also fronts crash and
 * page-count storage. report decides for each record, and every accepted record goes through
 * enqueue, which queues it in pending for drainPending and dispatches it at once. Per-page counts
 * live in pageCounts and the day total in dayCount. initialize and onBackground load them on the
 * TaskExecutor, and onActivityPaused writes them back: page counts to the database, the total to
 * SharedPreferences. initialize must run before any storage call, because it opens CacheDatabase.
 */
package com.meituan.metrics.limiter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.metrics.Metrics;
import com.meituan.metrics.crash.CrashInfo;
import com.meituan.metrics.config.MetricsRemoteConfig;
import com.meituan.metrics.listener.ActivityListener;
import com.meituan.metrics.listener.ForegroundListener;
import com.meituan.metrics.listener.ListenerRegistry;
import com.meituan.metrics.model.MetricRecord;
import com.meituan.metrics.util.DateUtil;
import com.meituan.metrics.util.thread.Task;
import com.meituan.metrics.util.thread.TaskExecutor;
import com.meituan.metrics.limiter.storage.CacheDatabase;
import com.meituan.metrics.limiter.storage.CrashDao;
import com.meituan.metrics.limiter.storage.PageCountDao;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class ReportLimiter implements ActivityListener, ForegroundListener {

    /**
     * Created lazily by getInstance; the constructor registers the new object with
     * ListenerRegistry for activity and foreground callbacks.
     */
    private static ReportLimiter instance;

    private MetricsRemoteConfig config;
    /**
     * Integer.MAX_VALUE means no total limit. setDayLimit replaces it only with a positive value,
     * so a config whose dayLimit is 0 leaves the previous limit in place.
     */
    private int dayLimit = Integer.MAX_VALUE;             // 当日上报的指标总数上限，超出上限之后所有的指标都不再上报
    /**
     * Replaced as a whole by the loads on the TaskExecutor and changed in place by report; a
     * page's count is 1 after its first accepted record.
     */
    private HashMap<String, Integer> pageCounts = new HashMap<>();       // 存储各个页面的当日上报次数
    private int dayCount = 0;       // 记录当天总上报次数
    /**
     * Set only by updateConfig. While it is false, report queues every reportable record and
     * counts nothing.
     */
    boolean enabled = false;        // 是否开启
    /**
     * Created without a capacity, so offer fails only once the queue holds Integer.MAX_VALUE
     * records.
     */
    private BlockingQueue<MetricRecord> pending = new LinkedBlockingQueue<>();      // 待上报的指标都存储在这里

    public ReportLimiter() {
        ListenerRegistry.getInstance().addActivityListener(this);
        ListenerRegistry.getInstance().addForegroundListener(this);
    }

    public static ReportLimiter getInstance() {
        if (instance == null) {
            synchronized (ReportLimiter.class) {
                if (instance == null) {
                    instance = new ReportLimiter();
                }
            }
        }
        return instance;
    }

    private void dispatch(MetricRecord record) {
        Metrics.getInstance().getDispatcher().record(record);
    }

    /**
     * Returns whether the record was queued. A dayLimit of 0 or MAX_VALUE counts as no limit, and
     * dayCount is then not advanced. The test is dayCount <= dayLimit, so with dayLimit 3 records
     * are accepted at counts 0, 1, 2 and 3, four in all, before any is refused.
     */
    private boolean acceptWithDayLimit(MetricRecord record) {
        // 1. 判断是否配置了总的单日上限，如果没有就直接上报，如果有就先判断是否超出了
        if (dayLimit != 0 && dayLimit != Integer.MAX_VALUE) {
            // 2. 如果当日上报总次数小于上限，那么就接受，否则拒绝该指标的上报
            if (dayCount <= dayLimit) {
                boolean accept = enqueue(record);
                if (accept) {
                    // 3. 更新当天总上报次数
                    dayCount++;
                }
                return accept;
            }
            return false;
        } else {
            return enqueue(record);
        }
    }

    // 加入待上报队列，加入成功之后分发该指标
    private boolean enqueue(MetricRecord record) {
        // Only a record that was queued is dispatched, so the dispatcher and pending receive the
        // same records.
        boolean enqueued = pending.offer(record);
        if (enqueued) {
            dispatch(record);
        }
        return enqueued;
    }

    // 异步加载数据库中当天的页面上报次数以及当天的上报总次数
    private void loadPageCounts() {
        TaskExecutor.getInstance().execute(new Task() {
            @Override
            public void run() {
                // Swaps in a new map, which is empty when nothing is stored for today; the day
                // total is then read on the same worker thread.
                pageCounts = PageCountDao.loadTodayCounts();
                loadDayCount();
            }
        });
    }

    // 下面函数用于在超出页面单日上限之后，判断是否应该进行上报
    private void enqueueIfInNormalRange(MetricRecord record) {
        // Called only from report, after the per-page limit or the total limit refused the record.
        // Records without a name are dropped.
        String name = record.getName();
        if (TextUtils.isEmpty(name)) {
            return;
        }

        // Each configured range is asked for the index of the record's value, and the first one
        // answering 0 queues the record once. Going through enqueue directly means neither
        // dayCount nor the page count grows. If no range answers 0, the record is dropped.
        for (MetricsRemoteConfig.NormalRanges range : config.normalRanges) {
            int rangeIndex = range.getRange(name, record.getValue());
            if (rangeIndex == 0) {      // rangeIndex 为 0 时进行上报
                enqueue(record);
                break;
            }
        }
    }

    // 从 SharedPreferences 中读取当天的上报总次数
    private void loadDayCount() {
        Context context = Metrics.getInstance().getContext();
        if (context == null) {
            return;
        }

        SharedPreferences preferences = context.getSharedPreferences("daylimit", Context.MODE_PRIVATE);
        String text = preferences.getString("reportcount", "");
        if (!TextUtils.isEmpty(text)) {
            // The test is a substring match for today's value anywhere in the text. Text from
            // another day is removed and dayCount left as it is; a parse failure also leaves
            // dayCount unchanged.
            if (text.contains("" + DateUtil.getToday())) {
                try {
                    // The count is the text after the first colon, matching the day:count layout
                    // that saveDayCount writes.
                    dayCount = Integer.parseInt(text.substring(text.indexOf(":") + 1));
                } catch (Exception ignore) {
                }
            } else {
                preferences.edit().remove("reportcount").commit();
            }
        }
    }

    // 将当天的日期和上报总次数一起存储到 SharedPreferences 中
    private void saveDayCount() {
        Context context = Metrics.getInstance().getContext();
        if (context == null) {
            return;
        }

        SharedPreferences preferences = context.getSharedPreferences("daylimit", Context.MODE_PRIVATE);
        long today = DateUtil.getToday();
        // For example, with dayCount 42 the text is today's value followed by ":42".
        String text = today + ":" + dayCount;
        preferences.edit().putString("reportcount", text).commit();
    }

    public void setDayLimit(int dayLimit) {
        // Zero and negative values are ignored.
        if (dayLimit > 0) {
            this.dayLimit = dayLimit;
        }
    }

    @Override
    public void onActivityCreated(Activity activity) {

    }

    public void initialize(Context context) {
        // Must come before the task below, whose DAO calls go through the helper that open
        // creates.
        CacheDatabase.getInstance().open(context);
        TaskExecutor.getInstance().execute(new Task() {
            @Override
            public void run() {
                pageCounts = PageCountDao.loadTodayCounts();
                loadDayCount();
                // After loading, rows for any day other than today are deleted from
                // tb_page_report_count.
                PageCountDao.deleteStaleCounts();
            }
        });
    }

    public void saveCrash(CrashInfo crashInfo) {
        // Runs on the caller's thread. CacheDatabase.insert trims tb_crash to the configured
        // maximum before adding the row.
        CrashDao.insertCrash(crashInfo);
    }

    public void updateConfig(MetricsRemoteConfig config) {
        this.config = config;
        // && binds tighter than ||, so limiting is off when config is null or both limits are 0.
        // For example, dayLimitPerPage 5 with dayLimit 0 turns limiting on and keeps the current
        // total limit.
        if (config == null || config.dayLimitPerPage == 0 && config.dayLimit == 0) {
            enabled = false;
            return;
        }

        enabled = true;
        setDayLimit(config.dayLimit);
    }

    public void report(MetricRecord record) {
        // 1. 不可上报的直接丢弃不返回
        if (record == null || !record.isReportable()) {
            return;
        }

        // 2. 判断是否是开启的，如果没有开启就直接加入到指标上传队列
        if (!enabled) {
            enqueue(record);
            return;
        }

        // 3. 尝试获取该条记录的页面名，如果为空就默认置为 default
        String pageName = record.getPageName();
        // Records with no page name are counted only against the total limit.
        if (TextUtils.isEmpty(pageName)) {
            pageName = "default";
        }

        // 4. 如果是有页面名，但是和默认的不一样，就尝试获取其在这个页面中显示的次数的具体值
        if (!TextUtils.equals(pageName, "default")) {
            // 5. 如果没有配置页面单日上限或者正常区间
            if (config == null || config.dayLimitPerPage == 0 || config.normalRanges == null || config.normalRanges.isEmpty()) {
                // 只按总的单日上限处理
                acceptWithDayLimit(record);
                return;
            }
            // 6. 页面计数未超过页面单日上限时接受该指标并增加计数
            if (pageCounts.containsKey(pageName)) {
                int pageCount = pageCounts.get(pageName);
                // The check happens before the increment. With dayLimitPerPage 2 a page's count
                // goes 1, 2, 3, so its fourth record, seen at count 3, is refused and falls
                // through to the normal-range check.
                if (pageCount <= config.dayLimitPerPage) {
                    if (acceptWithDayLimit(record)) {
                        // The page count advances only when the total limit also accepted the
                        // record. A refusal from the total limit falls through to the normal-range
                        // check.
                        pageCounts.put(pageName, pageCount + 1);
                        return;
                    }
                }
            } else {
                if (acceptWithDayLimit(record)) {
                    pageCounts.put(pageName, 1);
                    return;
                }
            }

            // Reached only when the page limit or the total limit refused the record.
            enqueueIfInNormalRange(record);
        } else {
            acceptWithDayLimit(record);
        }
    }

    // 将待上报的所有记录取出到 all 中
    public void drainPending(Collection<? super MetricRecord> all) {
        // Empties pending into all. These records were already dispatched when they were queued.
        pending.drainTo(all);
    }

    // 根据 guid 删除数据库中的崩溃记录
    public void deleteCrashes(String[] guids) {
        if (guids != null) {
            // CrashDao deletes each guid with its own statement.
            CrashDao.deleteByGuid(guids);
        }
    }

    public List<CrashInfo> getStoredCrashes() {
        // Newest first, at most getLatestLimit() rows.
        return CrashDao.loadLatestCrashes(Metrics.getInstance().getConfig().getLatestLimit());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onForeground() {

    }

    // 将页面上报次数和当天上报总次数异步保存
    @Override
    public void onActivityPaused(Activity activity) {
        // The task reads pageCounts and dayCount when it runs, not when the pause happens.
        if (enabled && pageCounts != null && pageCounts.size() != 0) {
            TaskExecutor.getInstance().execute(new Task() {
                @Override
                public void run() {
                    PageCountDao.saveTodayCounts(pageCounts);
                    saveDayCount();
                }
            });
        }
    }

    @Override
    public void onBackground() {
        if (!enabled) {
            return;
        }

        // 重新将上传的计数相关信息从数据库中提取
        if (pageCounts == null || pageCounts.size() == 0) {
            // Reloads only when the map is empty, so counts already held in memory are not
            // overwritten by the stored copy.
            loadPageCounts();
        }
    }
}
