/*
 * Turns status bar icons dark or light by setting or clearing the light-status-bar flag on the
 * activity's decor view, and does nothing below Android 6.0.
 */
package cn.com.taltetor.utillibrary.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 类说明：状态栏图标颜色
 */
public class StatusbarColorUtils {

    /**
     * 设置状态栏图标为深色（true，用于浅色背景）或浅色（false）。Android 6.0 以下不支持
     */
    public static void setStatusBarDarkIcon(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // Reading the current flags first keeps every other system UI flag as it was.
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
