/*
 * Keeps integers in the private SharedPreferences file "feedback_view". A single instance is built
 * on the first getInstance call and shared by all later callers.
 */
package cn.com.obnenex.manager.feedback;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 类说明：反馈悬浮按钮的位置存储（SharedPreferences "feedback_view"）
 */
public class PreferenceUtil {

    private static PreferenceUtil instance;
    private final SharedPreferences mPreferences;

    private PreferenceUtil(Context context) {
        // Holding the application context, not the caller's, keeps a long-lived singleton from
        // pinning an activity in memory.
        mPreferences = context.getApplicationContext().getSharedPreferences("feedback_view", Context.MODE_PRIVATE);
    }

    public static PreferenceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceUtil(context);
        }
        return instance;
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void saveInt(String key, int value) {
        // apply() writes to disk in the background, but the new value can be read through getInt
        // at once.
        mPreferences.edit().putInt(key, value).apply();
    }
}
