/*
 * Formats millisecond timestamps with SimpleDateFormat patterns in the device's default locale and
 * time zone, and reformats date text that begins with yyyy-MM-dd. Each call builds its own
 * SimpleDateFormat, so no formatter is shared between threads.
 */
package cn.com.taltetor.utillibrary.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 类说明：时间戳（毫秒）与日期字符串转换，使用设备默认时区
 */
public class TimeUtil {

    /**
     * 毫秒时间戳字符串按 format 格式化，空串返回 ""。
     * 例：("1700000000000", "yyyy-MM-dd HH:mm:ss") → 北京时间 "2023-11-15 06:13:20"
     */
    public static String timestamp2Date(String timestamp, String format) {
        if (TextUtils.isEmpty(timestamp)) {
            return "";
        }
        // Long.parseLong throws NumberFormatException for non-numeric text such as spaces; only
        // null and "" are handled above.
        return format(Long.parseLong(timestamp), format);
    }

    /**
     * 毫秒时间戳按 format 格式化，如 "MM月dd日"、"yyyy.MM.dd"
     */
    public static String StringToDate(long time, String format) throws ParseException {
        return format(time, format);
    }

    /**
     * 日期文本（以 yyyy-MM-dd 开头，如 "2021-03-05" 或 "2021-03-05 10:20:30"）按 format 重新格式化。
     * 例：("2021-03-05 10:20:30", "yyyy年MM月dd日") → "2021年03月05日"
     *
     * @throws ParseException 文本不是 yyyy-MM-dd 开头的日期
     */
    public static String StringToDate(String time, String format) throws ParseException {
        // parse reads only the leading yyyy-MM-dd part and ignores the rest, so any time of day is
        // dropped and hour fields in the output read as zero; lenient parsing rolls out-of-range
        // fields over instead of failing.
        Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(time);
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * 年份，四位，如 "2023"
     */
    public static String getYear(long time) {
        return format(time, "yyyy");
    }

    /**
     * 年份，两位，如 "23"
     */
    public static String getYear2(long time) {
        return format(time, "yy");
    }

    /**
     * 月份，两位，如 "03"
     */
    public static String getMonth(long time) {
        return format(time, "MM");
    }

    /**
     * 日，两位，如 "07"
     */
    public static String getDay(long time) {
        return format(time, "dd");
    }

    private static String format(long time, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
    }
}
