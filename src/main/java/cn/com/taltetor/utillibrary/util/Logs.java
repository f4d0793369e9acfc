/*
 * Thin wrappers over android.util.Log at the debug, info and error levels; each one-argument form
 * forwards to its two-argument form with the default tag.
 */
package cn.com.taltetor.utillibrary.util;

import android.util.Log;

/**
 * 类说明：日志输出，未指定 tag 时使用 "Logs"
 */
public class Logs {

    private static final String TAG = "Logs";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text null.
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
