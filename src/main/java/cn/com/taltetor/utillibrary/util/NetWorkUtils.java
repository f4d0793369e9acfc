/*
 * Classifies the active network as none, mobile or Wi-Fi by asking ConnectivityManager, and
 * isNetworkConnected reduces that same result to a boolean.
 */
package cn.com.taltetor.utillibrary.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 类说明：网络状态工具
 */
public class NetWorkUtils {

    // 没有网络
    public static final int NETWORK_NONE = -1;
    // 移动网络
    public static final int NETWORK_MOBILE = 0;
    // 无线网络
    public static final int NETWORK_WIFI = 1;

    /**
     * 获取当前网络状态
     *
     * @return -1 没有网络，0 移动网络，1 无线网络
     */
    public static int getNetWorkStates(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing system service, no active network and a network that exists but is not yet
        // connected all end in NETWORK_NONE.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Every connected type other than Wi-Fi, Ethernet for example, is reported as
        // NETWORK_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkConnected(Activity activity) {
        return getNetWorkStates(activity) != NETWORK_NONE;
    }
}
