/* Stand-in for com.haibin.calendarview (not served): one day of the CalendarView, with an optional
 * scheme mark (text and colour). */
package com.haibin.calendarview;

import java.io.Serializable;
import java.util.Locale;

/**
 * 类说明：日历中的一天。toString 为 yyyyMMdd（如 20190305），CalendarView.setSchemeDate 的键即用它。
 */
public class Calendar implements Serializable {

    /**
     * Holds only the date plus a single scheme text and colour. The library's Calendar also
     * carries lunar, weekday, current-day and scheme-list fields, none of which exist in this
     * stub.
     */
    private int year;
    private int month;
    private int day;
    private String scheme;
    private int schemeColor;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /** 月份，1 到 12 */
    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /** 标记文字 */
    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    /** 标记颜色 */
    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Calendar)) {
            return false;
        }
        Calendar other = (Calendar) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%04d%02d%02d", year, month, day);
    }
}
