/*
 * Writes log entries as comma-terminated JSON lines into rotating text files under codelog_dir in
 * the app's files directory, and also forwards each entry upstream. info and error build an entry,
 * pass it to uploadLog and queue the line on a five-thread pool. Each queued task adds the line's
 * length to a shared counter. Once the counter reaches the configured limit, rotateFile opens a
 * new file named from the current time and prunes the oldest files, and then the line is queued
 * again. start opens the writer, and until it runs, writes end in the caught NullPointerException.
 */
package com.dianping.log.appender;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.log.Logger;
import com.dianping.log.util.LogCallback;
import com.dianping.log.util.LogConfig;
import com.dianping.log.util.LogFormatter;
import com.dianping.log.util.LogUtil2;
import com.dianping.networklog.NetworkLogger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

/**
 * 发往本地文件的接口
 */
public final class FileAppender implements LogAppender {

    private String currentFileName;
    private BufferedWriter writer = null;
    // 用线程池异步写文件
    private ExecutorService executor = Executors.newFixedThreadPool(5);

    /**
     * Creates the log directory when it is missing, removes the legacy novalogbase files, and
     * creates the counter that start later resets.
     */
    private FileAppender() {
        if (null == LOG_DIR_PATH) {
            Log.e(tag, "LOG_DIR_PATH is not init.");
            return;
        }
        if (!LOG_DIR_PATH.exists()) {
            Log.e(tag, LOG_DIR_PATH + (LOG_DIR_PATH.mkdirs() ? "create success." : "create fail."));
        }
        // 删除历史遗留日志文件
        deleteLegacyLogs();
        bytesWritten = new AtomicLong();
    }

    /**
     * Resolved once, when the class is loaded, from the context that Logger.init stored.
     */
    private static final File LOG_DIR_PATH = new File(Logger.getMessage() == null ? null : Logger
            .getMessage().getFilesDir(), "codelog_dir");
    private static final long maxFileBytes = LogConfig.current().maxFileBytes();
    /**
     * One less than the configured count because deleteOldFiles keeps indices 0 through
     * maxFileCount. A configured 5 gives 4, which keeps the five newest files.
     */
    private static final int maxFileCount = LogConfig.current().maxFileCount() - 1;
    private static FileAppender instance;
    private String tag = FileAppender.class.getSimpleName();
    /**
     * Counts the characters queued to the current file and is compared with maxFileBytes, so the
     * limit applies to text length rather than to encoded bytes.
     */
    private AtomicLong bytesWritten;

    private void enqueueWrite(final String line) {
        if (TextUtils.isEmpty(line)) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The length is added before the check, so the line that crosses the limit
                // triggers rotation. For example, with a limit of 1000 and a counter at 990, a
                // 20-character line makes 1010 and rotates.
                bytesWritten.addAndGet(line.length());
                if (bytesWritten.get() < maxFileBytes) {
                    try {
                        // 往文件里写数据
                        writer.write(line + "\n");
                        writer.flush();
                    } catch (IOException | NullPointerException e) {
                        LogUtil2.error(tag, "write interupt " + e);
                        e.printStackTrace();
                    }
                } else {
                    // After a rotation the counter is zero, so the requeued line adds its length
                    // again and goes to the new file.
                    if (rotateFile()) enqueueWrite(line);// 新建文件后重新写入
                    else LogUtil2.error(tag, "reset fail...");
                }
            }
        });
    }

    /**
     * 上传日志信息
     *
     * @param entry
     */
    private void uploadLog(JSONObject entry) {
        // Skips a null entry, which the callers also treat as possible.
        if (entry == null) {
            return;
        }
        String log = entry.toString();
        // 上传日志信息
        JSONObject json = new JSONObject();
        try {
            // The full entry goes under log, and level, time and category are copied out of it.
            // getString throws when a key is missing, and then nothing is sent because the
            // exception is caught.
            json.put("log", log);
            json.put("level", entry.getString("level"));
            json.put("timestamp", entry.getString("time"));
            json.put("category", entry.getString("category"));
            NetworkLogger.send(json.toString(), 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isLogFile(File f) {
        return f != null && f.isFile() && !f.isHidden() && !f.isDirectory();
    }

    /**
     * Holder is loaded only on the first call, so the single instance is built lazily and reused
     * afterwards.
     */
    public static FileAppender getInstance() {
        if (instance == null) {
            instance = Holder.INSTANCE;
        }
        return instance;
    }

    private BufferedWriter openWriter(String fileName) {
        BufferedWriter writer = null;
        try {
            // Opens the file in append mode, so an existing file keeps its contents; returns null
            // if the file cannot be created or opened.
            File file = new File(LOG_DIR_PATH, fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            if (file.exists()) {
                FileOutputStream fos = new FileOutputStream(file, true);
                writer = new BufferedWriter(new OutputStreamWriter(fos, "UTF-8"), 1024);
                LogUtil2.error(tag, "create new file or get latest file: " + fileName);
            } else {
                LogUtil2.error(tag, "file doesn't exists: " + fileName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return writer;
    }

    /**
     * 创建新的日志文件并清理旧文件，返回true代表成功
     *
     * @return
     */
    private synchronized boolean rotateFile() {
        // Another thread may already have rotated while this one waited for the lock.
        if (bytesWritten.get() < maxFileBytes) return true;
        // The new name uses the same current-milliseconds scheme that start uses for a first file.
        String fileName = System.currentTimeMillis() + ".txt";
        writer = openWriter(fileName);
        // 只有获取到writer，才清理日志文件
        if (writer != null) {
            // Sleeps 800 ms before pruning while holding this object's lock, so other rotations
            // wait meanwhile.
            if (deleteOldFiles(800)) {
                // The counter is reset only after pruning. Until then, other tasks still see the
                // counter at or above the limit, block on this lock, and then return through the
                // check at the top without rotating again.
                bytesWritten.set(0);
                // 修改current文件名称
                currentFileName = fileName;
            } else {
                LogUtil2.error(tag, "delete log file: " + currentFileName + " fail.");
                return false;
            }
            return true;
        } else {
            LogUtil2.error(tag, "new log file fail.");
            return false;
        }
    }

    /**
     * 返回最新的日志文件
     *
     * @return
     */
    private File getLatestFile() {
        // The list is newest first, so index 0 is the most recently modified log file.
        List<File> files = listLogFiles(true);
        if (files != null && !files.isEmpty()) {
            return files.get(0);// 最新的文件
        }
        return null;
    }

    /**
     * 删除历史上遗留的日志文件
     *
     * @return
     */
    private boolean deleteLegacyLogs() {
        Context context = Logger.getMessage();
        if (context != null) {
            try {
                // Deletes the plain files in novalogbase, then the directory itself. That final
                // delete fails if any subdirectory remains, and the result is ignored by the
                // constructor.
                File dir = new File(context.getFilesDir(), "novalogbase");
                File[] files = dir.listFiles();
                if (files == null) return true;
                for (File file : files) {
                    if (file.isFile()) {
                        file.delete();
                    }
                }
                return dir.delete();
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
        return true;
    }

    /**
     * 遍历日志文件
     *
     * @param latestFirst 是否最新的文件排在前面
     * @return
     */
    public List<File> listLogFiles(boolean latestFirst) {
        List<File> logFiles = new ArrayList<File>();
        // An unset directory or a failed listing gives an empty list rather than null.
        File[] allLogFiles = LOG_DIR_PATH == null ? null : LOG_DIR_PATH.listFiles();
        if (allLogFiles == null) return logFiles;
        // 升序排列
        Arrays.sort(allLogFiles, new LastModifiedComparator());
        if (latestFirst) {
            for (int i = allLogFiles.length - 1; i >= 0; i--) {
                // Directories and hidden files are left out, so they are never pruned.
                if (isLogFile(allLogFiles[i])) {
                    logFiles.add(allLogFiles[i]);
                }
            }
        } else {
            for (File file : allLogFiles) {
                if (isLogFile(file)) {
                    logFiles.add(file);
                }
            }
        }
        return logFiles;
    }

    @Override
    public void start() {
        // The counter starts at zero even when an existing file is reopened, so that file's
        // current size is not counted against the limit.
        bytesWritten.set(0);
        // 初始化去遍历目录，看下日志文件是哪些
        File file = getLatestFile();
        // Reuses the newest existing file, or names a new one from the current time when the
        // directory has none.
        currentFileName = file == null ? System.currentTimeMillis() + ".txt" : file.getName();
        LogUtil2.info(tag, "currentFileName:" + currentFileName);
        writer = openWriter(currentFileName);
        // Pruning at startup waits no time before listing.
        if (LogConfig.isCleanupEnabled()) {
            deleteOldFiles(0);
        }
    }

    @Override
    public void info(String level, String tag, String message) {
        JSONObject entry = LogFormatter.buildEntry(level, System.currentTimeMillis(), tag, LogFormatter.formatMessage(message));
        // A null entry becomes an empty line, which enqueueWrite skips; otherwise the JSON gets a
        // trailing comma.
        String line = entry == null ? "" : entry.toString() + ",";
        // The entry is sent upstream before the line is queued, regardless of what later happens
        // to the file write.
        uploadLog(entry);
        enqueueWrite(line);
    }

    public void info(String level, String tag, String message, boolean isThrowable) {
        JSONObject entry = LogFormatter.buildEntry(level, System.currentTimeMillis(), tag, LogFormatter
                .formatMessage(message), isThrowable);
        String line = entry == null ? "" : entry.toString() + ",";
        uploadLog(entry);
        enqueueWrite(line);
    }

    /**
     * 删除老的日志文件，只保留最新的几个
     *
     * @param delay 删除前等待的毫秒数
     * @return
     */
    public boolean deleteOldFiles(long delay) {
        SystemClock.sleep(delay);
        List<File> files = listLogFiles(true);
        if (files == null || files.isEmpty())
            return true;
        // Entries are newest first, so only the ones past index maxFileCount, which are the
        // oldest, are deleted.
        for (int i = 0; i < files.size(); i++) {
            if (i > maxFileCount) {
                File f = files.get(i);
                if (f != null) {
                    LogUtil2.error(tag, "delete " + f.getName() + " " + f.delete());
                }
            }
        }
        return true;
    }

    @Override
    public void error(String level, String tag, String message) {
        JSONObject entry = LogFormatter.buildEntry(level, System.currentTimeMillis(), tag, LogFormatter
                .formatMessage(message));
        String line = entry == null ? "" : entry.toString() + ",";
        uploadLog(entry);
        enqueueWrite(line);
        // Unlike info, error also posts the entry through LogFormatter, with a flag telling
        // whether the level equals the configured error level; a failed post is only logged.
        LogFormatter.post(LogConfig.errorLevel().equalsIgnoreCase(level), entry, new LogCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail() {
                LogUtil2.error(FileAppender.this.tag, "post log fail xxx.");
            }
        });
    }

    /**
     * Same as the three-argument error, except that isThrowable is passed on to buildEntry.
     */
    public void error(String level, String tag, String message, boolean isThrowable) {
        JSONObject entry = LogFormatter.buildEntry(level, System.currentTimeMillis(), tag, LogFormatter
                .formatMessage(message), isThrowable);
        String line = entry == null ? "" : entry.toString() + ",";
        uploadLog(entry);
        enqueueWrite(line);
        LogFormatter.post(LogConfig.errorLevel().equalsIgnoreCase(level), entry, new LogCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail() {
                LogUtil2.error(FileAppender.this.tag, "post log fail xxx.");
            }
        });
    }

    // 升序排列
    static class LastModifiedComparator implements Comparator {
        /**
         * Returns the sign of the difference rather than the difference itself, because a long
         * difference cannot be returned as an int without losing bits.
         */
        public int compareByModified(File f1, File f2) {
            long modified1 = f1.lastModified();
            long modified2 = f2.lastModified();
            long range = modified1 - modified2;
            if (range > 0)
                return 1;
            else if (range == 0)
                return 0;
            else
                return -1;
        }

        @Override
        public int compare(Object arg0, Object arg1) {
            File f1 = (File) arg0;
            File f2 = (File) arg1;
            return compareByModified(f1, f2);
        }
    }

    /**
     * The JVM builds INSTANCE once, when Holder is first accessed, which gives lazy creation
     * without explicit locking.
     */
    private static final class Holder {
        final static FileAppender INSTANCE = new FileAppender();
    }

}
