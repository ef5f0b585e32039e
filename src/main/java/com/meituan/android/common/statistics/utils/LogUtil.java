/*
 * Static logger that gates Android logcat output behind a master switch and a level filter, and
 * can also append each line to a dated file on external storage. Every public level method goes
 * through log, which checks LOG_SWITCH first, picks a Log call from the message level and
 * LOG_TYPE, then writes to the file when LOG_WRITE_TO_FILE is on. enable and writeToFile only set
 * these flags, both off by default, so nothing is emitted until enable(true) is called.
 */
package com.meituan.android.common.statistics.utils;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LogUtil {
    private static boolean LOG_SWITCH = false; //日志总开关

    private static Boolean LOG_WRITE_TO_FILE = false; //日志写入文件开关

    private static char LOG_TYPE = 'v';//输入日志类型，w代表只输出告警信息等，v代表输出所有信息

    /**
     * With 0 days, delFile targets today's file rather than an older one.
     */
    private static int SDCARD_LOG_FILE_SAVE_DAYS = 0;//sd卡中日志文件的最多保存天数

    private static String MYLOGFILEName = "analyse-log.txt";//本类输出的日志文件名称

    private static SimpleDateFormat logSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//日志的输出格式

    private static SimpleDateFormat logfile = new SimpleDateFormat("yyyy-MM-dd");//日志文件格式

    /**
     * msg must be non-null here and in v, w and e, because toString is called without a check;
     * only i drops null input.
     */
    public static void d(String tag,Object msg){
        //info类型自带判null，所以这里认为此方式调用的都对参数做了非null判断
        log(tag, msg.toString(), 'd', null);
    }

    /**
     * 删除制定的日志文件
     */
    public static void delFile() {// 删除日志文件
        String needDelFiel = logfile.format(getDateBefore());
        String path = getSDPath();
        if (path == null) {
            return;
        }
        File sdcardPath = new File(path);

        // File names are the yyyy-MM-dd date followed directly by MYLOGFILEName, with no
        // separator, the same form writeLogToFile uses.
        File file = new File(sdcardPath, needDelFiel + MYLOGFILEName);
        if (file.exists()) {
            file.delete();
        }
    }

    public static void e(String tag,Object msg, Throwable error){
        log(tag, msg.toString(), 'e', error);
    }

    /**
     * 输出日志
     */
    public static void enable(boolean enable) {
        LOG_SWITCH = enable;
    }

    /**
     * 得到现在时间前的几天日期，用来得到需要删除的日志文件名
     *
     * @return SDCARD_LOG_FILE_SAVE_DAYS天之前的日期
     */
    private static Date getDateBefore() {
        Date nowtime = new Date();
        Calendar now = Calendar.getInstance();
        now.setTime(nowtime);
        // Calendar is lenient by default, so a day of month that drops to zero or below rolls back
        // into the previous month.
        now.set(Calendar.DATE, now.get(Calendar.DATE) - SDCARD_LOG_FILE_SAVE_DAYS);
        return now.getTime();
    }

    /**
     * 获取sd卡的根目录，末尾没有斜杠
     *
     * @return String
     */
    private static String getSDPath() {
        String sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory().getPath();// 获取跟目录
            return sdDir;
        }

        return sdDir;
    }

    public static void i(String tag,Object msg){
        if (tag == null || msg == null) return;
        log(tag, msg.toString(), 'i', null);
    }

    public static boolean isLogEnabled() {
        return LOG_SWITCH;
    }

    /**
     * 根据tag, msg和等级，输出日志
     */
    private static void log(String tag, String msg, char level, Throwable error) {
        if (LOG_SWITCH) {
            // A level that fails its filter is not dropped: it falls through to the final branch
            // and is logged as verbose. For example, with LOG_TYPE 'w', an 'e' message goes to
            // Log.v.
            if ('e' == level && ('e' == LOG_TYPE || 'v' == LOG_TYPE)) { // 输出错误信息
                Log.e(tag, msg, error);
            } else if ('w' == level && ('w' == LOG_TYPE || 'v' == LOG_TYPE)) {
                Log.w(tag, msg, error);
            } else if ('d' == level && ('d' == LOG_TYPE || 'v' == LOG_TYPE)) {
                Log.d(tag, msg);
            } else if ('i' == level && ('d' == LOG_TYPE || 'v' == LOG_TYPE)) {
                Log.i(tag, msg);
            } else {
                Log.v(tag, msg);
            }
            if (LOG_WRITE_TO_FILE)
                writeLogToFile(String.valueOf(level), tag, msg);
        }
    }

    public static void printDebugInfo(String msg,String... args){
        d(msg, args);
    }

    public static void v(String tag,Object msg){
        log(tag, msg.toString(), 'v', null);
    }

    public static void w(String tag,Object msg, Throwable e){
        log(tag, msg.toString(), 'w', e);
    }

    /**
     * 打开日志文件并写入日志
     */
    private static void writeLogToFile(String level, String tag, String text) {
        Date nowtime = new Date();
        String today = logfile.format(nowtime);
        String date = logSdf.format(nowtime);
        // Each line holds the timestamp, level, tag and text, separated by four spaces.
        String dateLogContent = date + "    " + level + "    " + tag + "    "
                + text;
        // When storage isn't mounted, file output is skipped. Otherwise the file is opened in
        // append mode and closed again for every message.
        String path = getSDPath();
        if (path == null) {
            return;
        }
        File sdcardPath = new File(path);

        File file = new File(sdcardPath, today + MYLOGFILEName);
        try {
            FileWriter filerWriter = new FileWriter(file, true);// 后面这个参数代表是不是要接上文件中原来的数据，不进行覆盖
            BufferedWriter bufWriter = new BufferedWriter(filerWriter);
            bufWriter.write(dateLogContent);
            bufWriter.newLine();
            bufWriter.close();
            filerWriter.close();
        } catch (IOException e) {
            e.printStackTrace();

        }
    }

    /**
     * 将日志写入到文件
     */
    public static void writeToFile(boolean enable) {
        LOG_WRITE_TO_FILE = enable;
        return;
    }
}
