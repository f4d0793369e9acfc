/*
 * Converts a double to capital Chinese numerals in three steps. convert normalizes the number to a
 * plain decimal string and handles the sign and the fraction digits. integerToCapital splits the
 * integer part into four-digit groups from the low end, and groupToCapital spells one group with
 * the ten, hundred and thousand units. Flags remember a skipped zero digit or group, so a run of
 * zeros collapses into one zero character.
 */
package cn.com.taltetor.utillibrary.util;

import java.math.BigDecimal;

/**
 * 类说明：数字转中文大写数字（如折扣 8.5 → 捌点伍，用于显示“捌点伍折”）
 */
public class CapitalizeNumbersUtil {

    private static final char[] DIGITS = {'零', '壹', '贰', '叁', '肆', '伍', '陆', '柒', '捌', '玖'};
    private static final String[] UNITS = {"", "拾", "佰", "仟"};
    private static final String[] GROUP_UNITS = {"", "万", "亿", "万亿"};

    /**
     * 数字转大写：整数部分按位读（拾佰仟万亿），小数部分逐位读在“点”之后，去掉末尾的 0。
     * 例：8.5 → 捌点伍，8 → 捌，10 → 壹拾，0.85 → 零点捌伍，105 → 壹佰零伍
     */
    public static String convert(double number) {
        // stripTrailingZeros drops zeros and toPlainString avoids exponent form: 10.0 becomes 1E+1
        // after stripping and is printed back as "10". NaN or infinity throws
        // NumberFormatException from BigDecimal.valueOf.
        String plain = BigDecimal.valueOf(number).stripTrailingZeros().toPlainString();
        StringBuilder result = new StringBuilder();
        if (plain.startsWith("-")) {
            result.append('负');
            plain = plain.substring(1);
        }
        int dot = plain.indexOf('.');
        String integerPart = dot < 0 ? plain : plain.substring(0, dot);
        result.append(integerToCapital(Long.parseLong(integerPart)));
        if (dot >= 0) {
            result.append('点');
            for (int i = dot + 1; i < plain.length(); i++) {
                // Each fraction character is a digit, so the character minus '0' indexes DIGITS
                // directly.
                result.append(DIGITS[plain.charAt(i) - '0']);
            }
        }
        return result.toString();
    }

    private static String integerToCapital(long value) {
        if (value == 0) {
            return String.valueOf(DIGITS[0]);
        }
        // 从低到高每 4 位一组
        int[] groups = new int[GROUP_UNITS.length];
        int count = 0;
        while (value > 0) {
            groups[count++] = (int) (value % 10000);
            value /= 10000;
        }
        StringBuilder sb = new StringBuilder();
        boolean pendingZero = false;
        for (int g = count - 1; g >= 0; g--) {
            int group = groups[g];
            if (group == 0) {
                // An empty group sets a pending zero only if a higher group was already written;
                // leading empty groups never do.
                pendingZero = sb.length() > 0;
                continue;
            }
            // 组间补零：前面有内容且（中间有空组或本组不足千位）
            if (sb.length() > 0 && (pendingZero || group < 1000)) {
                sb.append(DIGITS[0]);
            }
            sb.append(groupToCapital(group)).append(GROUP_UNITS[g]);
            pendingZero = false;
        }
        return sb.toString();
    }

    private static String groupToCapital(int group) {
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int pos = 3; pos >= 0; pos--) {
            // Digit at position pos, where 3 is thousands. For 1005: 1 at pos 3; the zeros at pos
            // 2 and 1 set the flag; 5 at pos 0 gets one 零 first, giving 壹仟零伍.
            int digit = (group / (int) Math.pow(10, pos)) % 10;
            if (digit == 0) {
                zero = sb.length() > 0;
                continue;
            }
            if (zero) {
                sb.append(DIGITS[0]);
                zero = false;
            }
            sb.append(DIGITS[digit]).append(UNITS[pos]);
        }
        return sb.toString();
    }
}
