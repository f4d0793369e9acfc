/*
 * Stores settings in one private SharedPreferences file, with typed getters that fall back to
 * fixed defaults and a pair of methods that keep any object as Gson JSON. saveObj writes the JSON
 * under the key and the object's class name under the key plus a suffix; getObj needs both entries
 * to rebuild it, and remove clears both. Each write opens its own editor and uses apply, so
 * readers see the change at once while the disk write follows later.
 */
package cn.com.taltetor.utillibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * 类说明：SharedPreferences 存取（文件名 utillibrary_preference）。
 * 默认值：String ""，boolean false，int/long 0，对象 null。
 */
public class PreferenceUtil {

    public static final String PREFERENCE_NAME = "utillibrary_preference";

    // saveObj 存对象时记录其类名的键后缀
    private static final String CLASS_SUFFIX = "_class";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // Returns "" both for a missing key and for a stored empty string, so callers cannot tell
        // the two apart.
        return getPreferences(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return getPreferences(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return getPreferences(context).getLong(key, 0L);
    }

    public static void putLong(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    public static void remove(Context context, String key) {
        // Clears the companion class-name entry as well, so no leftover entry from saveObj stays
        // behind.
        getPreferences(context).edit().remove(key).remove(key + CLASS_SUFFIX).apply();
    }

    /**
     * 保存对象：以 JSON 存储并记录类名，getObj 取回同类型的对象
     */
    public static void saveObj(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        if (object == null) {
            editor.remove(key).remove(key + CLASS_SUFFIX);
        } else {
            // Example: saving a bean under "user" writes its JSON to "user" and its fully
            // qualified class name to "user_class".
            editor.putString(key, new Gson().toJson(object))
                    .putString(key + CLASS_SUFFIX, object.getClass().getName());
        }
        editor.apply();
    }

    /**
     * 取出 saveObj 保存的对象，没有时返回 null
     */
    public static Object getObj(Context context, String key) {
        SharedPreferences preferences = getPreferences(context);
        String json = preferences.getString(key, null);
        String className = preferences.getString(key + CLASS_SUFFIX, null);
        if (json == null || className == null) {
            return null;
        }
        try {
            // The stored class is found by name, so if that class is renamed or moved the lookup
            // fails and null is returned; a JSON parsing error is not caught here.
            return new Gson().fromJson(json, Class.forName(className));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
