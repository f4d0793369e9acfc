/*
 * Application subclass that, when the process starts, stores itself in a static field, initialises
 * the xUtils, preference and toast helpers with itself, and creates one AtyContainer and one
 * NetworkChangeReceiver. Static getters expose the instance, its application context and the
 * receiver, while instance getters expose the container and a settable Activity class slot.
 */
package cn.com.obnenex.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;

import org.xutils.x;

import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.taltetor.utillibrary.util.AtyContainer;
import cn.com.taltetor.utillibrary.util.ToastUtil;

/**
 * 类说明：应用入口，保存全局实例
 */
public class App extends Application {

    // 接口地址切换：true 测试地址，false 正式地址
    public static boolean PORTMANAGE = false;

    // 调试开关
    public static boolean BUGMANAGE = false;

    private static App instance;

    // 全局网络广播（MainActivity 中注册）
    private static NetworkChangeReceiver networkChangeReceiver;

    // 登录流程的Activity容器
    private AtyContainer atyContainer;

    // 进入客服前的页面
    private Class<?> serviceEntranceActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this line runs, getInstance returns null and getContext throws
        // NullPointerException.
        instance = this;
        x.Ext.init(this);
        PreferenceManager.init(this);
        ToastUtil.init(this);
        atyContainer = new AtyContainer();
        // The receiver is only created here; nothing in this class registers it with an intent
        // filter.
        networkChangeReceiver = new NetworkChangeReceiver();
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static BroadcastReceiver getNetworkChangeReceiver() {
        return networkChangeReceiver;
    }

    public AtyContainer getAtyContainer() {
        return atyContainer;
    }

    public Class<?> getServiceEntranceActivity() {
        return serviceEntranceActivity;
    }

    public void setServiceEntranceActivity(Class<?> serviceEntranceActivity) {
        this.serviceEntranceActivity = serviceEntranceActivity;
    }
}
