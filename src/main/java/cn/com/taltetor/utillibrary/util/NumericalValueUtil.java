/*
 * Rounds numbers half-up to one or two decimals with BigDecimal built from the number's decimal
 * text, and returns either plain text or a double; every public method goes through the one
 * private rounding helper.
 */
package cn.com.taltetor.utillibrary.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 类说明：数值保留小数位（四舍五入，按十进制文本计算，避免 0.1+0.2 之类的二进制误差）
 */
public class NumericalValueUtil {

    /**
     * 保留两位小数的字符串，用于金额显示。参数可为 double、Double、数字字符串等。
     * 例：12.5 → "12.50"，1.005 → "1.01"，"3" → "3.00"
     */
    public static String getReservedValue(Object value) {
        // String.valueOf passes a double's shortest decimal text, so 1.005 is rounded as 1.005 and
        // not as its slightly smaller binary value; null or non-numeric input becomes text that
        // new BigDecimal rejects with NumberFormatException.
        return round(new BigDecimal(String.valueOf(value).trim()), 2).toPlainString();
    }

    /**
     * 保留两位小数的 double。例：2.345 → 2.35，1.0 → 1.0
     */
    public static double getReservedDoubleValue(double value) {
        return round(BigDecimal.valueOf(value), 2).doubleValue();
    }

    /**
     * 保留一位小数的字符串。例：0.30000000000000004 → "0.3"，1.05 → "1.1"，5 → "5.0"
     */
    public static String getReservedOneValue(double value) {
        return round(BigDecimal.valueOf(value), 1).toPlainString();
    }

    /**
     * 保留一位小数的 double。例：1.26 → 1.3
     */
    public static double getReservedOneValueDouble(double value) {
        return round(BigDecimal.valueOf(value), 1).doubleValue();
    }

    private static BigDecimal round(BigDecimal value, int scale) {
        // HALF_UP rounds ties away from zero, so -2.345 becomes -2.35 at scale 2.
        return value.setScale(scale, RoundingMode.HALF_UP);
    }
}
