/*
 * Splits a second count into hours, minutes and seconds and pads each to two digits, choosing the
 * short form when there are no whole hours; Locale.US keeps ASCII digits whatever the device
 * locale.
 */
package cn.com.taltetor.utillibrary.util;

import java.util.Locale;

/**
 * 类说明：时长格式化
 */
public class DateUtil {

    /**
     * 秒数转播放时长：不足 1 小时为 "mm:ss"，否则 "HH:mm:ss"。
     * 例：75 → "01:15"，3725 → "01:02:05"
     */
    public static String getTimeStrBySecond(int second) {
        int hours = second / 3600;
        int minutes = second % 3600 / 60;
        int seconds = second % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
