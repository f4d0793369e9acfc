/*
 * Each method passes its message straight to the matching android.util.Log level.
 */
package com.yuyh.library.imgsel.utils;

import android.util.Log;

/**
 * 替身：代替 com.yuyh.library.imgsel 的 utils.LogUtils。
 * 类说明：写 Android 日志；不带标签的调用使用标签 "LogUtils"。
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
