/*
 * Formats and builds dates and times: ISO-style date text from picker values, a Date at midnight,
 * a seconds count as mm:ss, and Chinese-style date text.
 */
package tw.com.zaltalin.ipeenapp.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期時間格式工具
 */
public class DateTimeUtil {

    /**
     * @param month 由 0 起算的月份(同 DatePicker)
     * @return yyyy-MM-dd
     */
    public static String setDateFormat(int year, int month, int day) {
        // The month is zero-based, so month 0 with day 5 prints "-01-05"; the year is padded to
        // four digits.
        return String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
    }

    /**
     * @param month 由 0 起算的月份(同 Calendar)
     */
    public static Date getDate(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear resets every field, so the result is midnight of that day with zero milliseconds
        // instead of keeping the current time of day.
        c.clear();
        c.set(year, month, day);
        return c.getTime();
    }

    /**
     * 秒數轉為 mm:ss
     */
    public static String processTime(long seconds) {
        // Minutes are not capped at 59: 125 gives "02:05", and 3600 gives "60:00".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * @return yyyy年MM月dd日, 無日期時為空字串
     */
    public static String parseDateFormatChinese(Date date) {
        // A null date gives the empty string instead of an error.
        return date == null ? "" : new SimpleDateFormat("yyyy年MM月dd日", Locale.TAIWAN).format(date);
    }
}
