/*
 * Screen-size helpers for the photo picker: dip2px multiplies by the display density and adds 0.5
 * before truncating, so positive values round to nearest, and getWidthInPx returns the display
 * width in pixels.
 */
package cn.com.obnenex.view.photopicker.utils;

import android.content.Context;

/**
 * 类说明：选图界面用到的尺寸工具。
 */
public class OtherUtils {

    /**
     * dp 转像素，四舍五入。例如屏幕密度为 3 时，4dp 为 12 像素。
     */
    public static int dip2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * 屏幕宽度（像素）。
     */
    public static int getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
