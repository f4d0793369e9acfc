/*
 * Lazily created singleton; getAppManager is synchronized, so concurrent first calls still create
 * exactly one instance.
 */
package cn.com.taltetor.utillibrary.util;

/**
 * 类说明：应用任务栈管理（单例）
 */
public class AppManager {

    private static AppManager instance;

    private AppManager() {
    }

    /**
     * 获取单例
     */
    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }
}
