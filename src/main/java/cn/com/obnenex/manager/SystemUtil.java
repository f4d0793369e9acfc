/*
 * Returns the user-visible Android release string of the running device.
 */
package cn.com.obnenex.manager;

import android.os.Build;

/**
 * 类说明：系统信息
 */
public class SystemUtil {

    /**
     * 获取当前手机系统版本号，如 "10"
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
