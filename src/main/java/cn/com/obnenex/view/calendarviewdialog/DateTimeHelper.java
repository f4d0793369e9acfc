/*
 * Formats dates with a pattern supplied by the caller and parses compact day text into epoch
 * milliseconds, both using the default locale and time zone.
 */
package cn.com.obnenex.view.calendarviewdialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 类说明：日历选择用到的日期格式化和解析。
 */
public class DateTimeHelper {

    /**
     * getParseDateTime 能解析的格式，例如 "20240131"。
     */
    public static final String FORMAT_DAY = "yyyyMMdd";

    /**
     * 按 pattern（SimpleDateFormat 格式，如 "yyyy-MM-dd"）把日期格式化成字符串。
     */
    public static String formatToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 把 "yyyyMMdd" 格式的日期解析为当天 0 点的毫秒时间戳（本地时区）；格式不对时返回 0，
     * 即“未选择”。
     */
    public static long getParseDateTime(String dateText) {
        try {
            // A new SimpleDateFormat is built on every call, so no formatter instance is shared
            // between threads.
            return new SimpleDateFormat(FORMAT_DAY, Locale.getDefault()).parse(dateText).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }
}
