/*
 * Converts dp to pixels by display density, rounding to the nearest pixel: 10 dp at density 2.75
 * gives 27.5 + 0.5, truncated to 28.
 */
package cn.com.taltetor.utillibrary.util;

import android.content.Context;

/**
 * 类说明：尺寸换算
 */
public class DensityUtils {

    /**
     * dp 转 px（四舍五入）
     */
    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
