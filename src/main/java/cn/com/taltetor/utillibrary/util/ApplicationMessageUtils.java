/*
 * Reads process and package information through the system services of the given Activity. Each
 * method returns a fallback value for the cases it handles instead of throwing.
 */
package cn.com.taltetor.utillibrary.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.List;

/**
 * 类说明：应用信息（进程名、版本号）
 */
public class ApplicationMessageUtils {

    /**
     * 获取当前进程名，主进程即为包名
     */
    public static String getAppProcessName(Activity activity) {
        int pid = Process.myPid();
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        // Entries are matched by the current process id; if no entry matches, the method also
        // falls through to the package name.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // 系统未返回进程列表时，主进程名即包名
        return activity.getPackageName();
    }

    /**
     * 获取指定包名的版本名（versionName），包不存在时返回空字符串
     */
    public static String getAppVersion(Activity activity, String packageName) {
        try {
            String versionName = activity.getPackageManager().getPackageInfo(packageName, 0).versionName;
            // A package without a versionName also yields an empty string, the same as a missing
            // package.
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
