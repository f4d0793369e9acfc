/*
 * Gives the current time as millisecond timestamps and brings server timestamps in seconds or
 * milliseconds to milliseconds before formatting them or measuring their offset from local time.
 */
package cn.com.taltetor.utillibrary.util;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 类说明：时间戳工具，时间戳一律为毫秒
 */
public class TimestampUtils {

    // 10 位及以下的数值视为秒级时间戳
    private static final long SECOND_LIMIT = 100000000000L;

    /**
     * 当前毫秒时间戳字符串，如 "1700000000123"
     */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 当前毫秒时间戳数值
     */
    public static long getIntTimestamp() {
        return System.currentTimeMillis();
    }

    /**
     * 时间戳（Long 或数字字符串，秒或毫秒）统一为毫秒字符串。
     * 例：1700000000123L → "1700000000123"，"1700000000" → "1700000000000"
     */
    public static String formatTimestamp(Serializable timestamp) {
        long value = Long.parseLong(String.valueOf(timestamp).trim());
        // Any value whose absolute value is below 100000000000 counts as seconds: 99999999999 is
        // multiplied by 1000, while 100000000000 is kept as it is.
        if (Math.abs(value) < SECOND_LIMIT) {
            value = value * 1000;
        }
        return String.valueOf(value);
    }

    /**
     * 服务器时间与本地时间之差（毫秒）：服务器时间（秒或毫秒）- 本地毫秒时间戳。
     * 例：("1700000005000", 1700000000000L) → 5000
     */
    public static long gapTimestamp(String serverTime, Long localTimestamp) {
        // localTimestamp is unboxed, so null throws NullPointerException; a seconds value such as
        // "1700000005" is scaled first, and against local 1700000000000 the gap is 5000.
        return Long.parseLong(formatTimestamp(serverTime)) - localTimestamp;
    }

    /**
     * 毫秒时间戳按 format 格式化，如 ("HH:mm:ss")、("yyyy-MM-dd")
     */
    public static String getTimesIntToStr(long time, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
    }

    /**
     * 毫秒时间戳字符串转 "yyyy-MM-dd HH:mm:ss"
     */
    public static String stampToDate(String time) {
        return getTimesIntToStr(Long.parseLong(time), "yyyy-MM-dd HH:mm:ss");
    }
}
