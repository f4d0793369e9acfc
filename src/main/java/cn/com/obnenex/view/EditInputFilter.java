/*
 * Input filter that accepts an edit only when the whole text after the edit still matches the
 * price pattern; otherwise it cancels that edit.
 */
package cn.com.obnenex.view;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * 类说明：价格输入框过滤器。只允许输入数字和一个小数点，小数点后最多两位，
 * 不合规的输入被丢弃（原文本保持不变）。
 */
public class EditInputFilter implements InputFilter {

    /**
     * 小数点后允许的位数。
     */
    private static final int DECIMAL_DIGITS = 2;

    /**
     * Matches "", "12", "12.", ".5" and "3.25"; rejects "3.256", "1.2.3" and "-1".
     */
    private static final Pattern PRICE_PATTERN = Pattern.compile("^\\d*(\\.\\d{0," + DECIMAL_DIGITS + "})?$");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 先拼出修改后的完整文本再整体校验，这样插入、替换、粘贴都按同一规则处理。
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (PRICE_PATTERN.matcher(result).matches()) {
            // Returning null tells the framework to keep the source text as typed.
            return null;
        }
        // Returning the span of dest that the edit would replace puts that text back, so a
        // rejected insertion, deletion or replacement leaves the field unchanged.
        return dest.subSequence(dstart, dend);
    }
}
