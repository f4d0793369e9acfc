/*
 * Shows a short toast for either a text or a string resource id, using the caller's context.
 */
package cn.com.taltetor.utillibrary.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 类说明：带 Context 的 Toast
 */
public class ToastUtils {

    /**
     * 短时显示文字
     */
    public static void show(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 短时显示字符串资源
     */
    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
