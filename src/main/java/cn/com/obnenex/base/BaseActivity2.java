/*
 * Abstract base activity that uses the subclass layout itself as the whole content view, so that
 * layout must provide the status_bar_color and network_layout views. onCreate makes the status bar
 * transparent with content drawn under it, then paints the strip and shows or hides it. It then
 * calls initView, getData and setListener in that order and registers two connectivity receivers:
 * the app's NetworkChangeReceiver and the inner NetworkChangedReceiver, which toggles the offline
 * banner and reports to setNetworkChanged. onDestroy unregisters both, dismisses the loading
 * dialog and ends with the subclass's logout hook.
 */
package cn.com.obnenex.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.taltetor.utillibrary.util.AppManager;
import cn.com.taltetor.utillibrary.util.NetWorkUtils;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.app.NetworkChangeReceiver;
import cn.com.obnenex.manager.UmengUtils;
import cn.com.obnenex.view.ProgressDialog.DialogUtils;

import com.parfoismeng.slidebacklib.SlideBack;
import com.parfoismeng.slidebacklib.callback.SlideBackCallBack;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * All abstract hooks run from inside this onCreate, before any subclass code placed after its
 * super.onCreate call.
 */
public abstract class BaseActivity2 extends AppCompatActivity {
    protected final String TAG = this.getClass().getSimpleName();
    protected AppManager appManager;
    public Dialog mLoading;// 加载对话框
    private RelativeLayout allContent;
    //监听网络的改变
    private NetworkChangeReceiver networkChangeReceiver;
    private ImageView statusBarColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();
        //设置全屏幕 ，即用户界面未遮住状态栏的显示区域
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View decorView = window.getDecorView();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
        //设置状态栏背景为透明
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        // No wrapper layout here, so every findViewById below searches the subclass layout; if
        // status_bar_color or network_layout is missing there, the calls on them fail.
        setContentView(LayoutInflater.from(this).inflate(getLayoutResId(), null, false));

        //设置状态栏颜色
        statusBarColor = (ImageView) findViewById(R.id.status_bar_color);
        // setStatusBarColor returns a color resource id, resolved here into a color value.
        statusBarColor.setBackgroundColor(getResources().getColor(setStatusBarColor()));
        // INVISIBLE keeps the strip's space in the layout while hiding its color.
        if (mIfShowStatusBar() == false) {
            statusBarColor.setVisibility(View.INVISIBLE);
        } else {
            statusBarColor.setVisibility(View.VISIBLE);
        }

        if (subscribeEvent()) {
            EventBus.getDefault().register(this);
        }

        appManager = AppManager.getAppManager();// 任务栈管理

        // Looked up before NetworkChangedReceiver is registered, because the sticky connectivity
        // broadcast can reach it soon after registration and it then uses this field.
        mNetworkLayout = (RelativeLayout) findViewById(R.id.network_layout);

        initProgressDialog();// dialog 初始化
        initView();        // 布局样式
        // Every activity of this class registers its own NetworkChangeReceiver here. onDestroy
        // unregisters it.
        initRegisterReceiver(); // 注册网络监听广播
        getData();             // 获取数据
        setListener();         // 设置监听器
        NetworkChangedReceiverListener();// 注册网络广播

        PushAgent.getInstance(this).onAppStart();

        MobclickAgent.onPageStart(this.getLocalClassName());

        //1.5秒后关闭加载对话框
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
            }
        }, 1500);

        //网络加载失败界面点击事件
        mNetworkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            }
        });



        /**
         * 是否开启滑动返回
         */
        SlideBack.with(this)
                .haveScroll(true)
                .callBack(new SlideBackCallBack() {
                    @Override
                    public void onSlideBack() {
                            // The boolean returned by isActivitySlideBack is discarded; only its
                            // side effects matter.
                            isActivitySlideBack();

                    }
                })
                .arrowSize(5)   //设置箭头大小
                .register();   //注册
    }

    /**
     * 设置状态栏字体图标为深色，需要MIUIV6以上
     *
     * @param activity
     * @param darkToken 是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkToken) {
        // Reads the dark-mode bit from a vendor LayoutParams class by reflection and passes it as
        // the mask to the window's setExtraFlags, so only that bit is set or cleared. Any
        // reflection failure is caught and the method returns false.
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag = 0;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(activity.getWindow(), darkToken ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 设置状态栏字体图标为深色，需要FlymeUI 4.0以上
     *
     * @param activity
     * @param dark     是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean setMeizuStatusBarDarkIcon(Activity activity, boolean dark) {
        // A null activity or any reflection failure, which the empty catch swallows, returns
        // false; on success setAttributes pushes the changed parameters to the window.
        boolean result = false;
        if (activity != null) {
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Only the one bit changes: with value 0b0101 and bit 0b0010, dark gives 0b0111
                // and light leaves 0b0101.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                activity.getWindow().setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }

        }
        return result;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only stores the new intent so getIntent returns it; this class does not read its extras.
        setIntent(intent);
    }

    //---------------------------------------------------------------------------------------------广播

    /**
     * 需要在此 初始化  广播接受者
     * <p>
     * 需要在每个activity 入口注册广播
     */
    public void initRegisterReceiver() {
//        创建 自定义IntentFilter 对象
        IntentFilter intentFilter = new IntentFilter();
//        为 intentFilter 添加 Action : CONNECTIVITY_CHANGE
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // 创建网络变化广播接收者
        networkChangeReceiver = new NetworkChangeReceiver();
        // 注册广播接收者
        registerReceiver(networkChangeReceiver, intentFilter);
    }


    private NetworkChangedReceiver mNetworkChangedReceiver;
    /**
     * The inner receiver below writes to this banner, which onCreate fills before registering that
     * receiver.
     */
    private RelativeLayout mNetworkLayout;

    /**
     * A second connectivity receiver, separate from networkChangeReceiver; onDestroy unregisters
     * both.
     */
    protected void NetworkChangedReceiverListener() {
        mNetworkChangedReceiver = new NetworkChangedReceiver();

        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);//实例化过滤器并设置要过滤的广播
        registerReceiver(mNetworkChangedReceiver, intentFilter);                              //注册广播
    }


    public class NetworkChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {//连接发生变化接受到消息时调用
            // -1 means no network is available; 0 and 1 both count as connected, so
            // setNetworkChanged only receives 0 or 1 from here, and other states change nothing.
            int netWorkStates = NetWorkUtils.getNetWorkStates(context);
            switch (netWorkStates) {
                case -1:         //没有可用的网络
                    mNetworkLayout.setVisibility(View.VISIBLE);
                    setNetworkChanged(0);
                    break;

                case 0:      //网络已连接
                    mNetworkLayout.setVisibility(View.GONE);
                    setNetworkChanged(1);
                    break;

                case 1:        //网络已连接
                    mNetworkLayout.setVisibility(View.GONE);
                    setNetworkChanged(1);
                    break;
            }
        }
    }

    /**
     * netStatus is 0 when offline and 1 when connected.
     */
    protected abstract void setNetworkChanged(int netStatus);

    protected abstract boolean subscribeEvent();

    @Override
    protected void onResume() {
        super.onResume();
        // 友盟页面统计(Activity页面)
        UmengUtils.onResumeToActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 友盟页面统计(Activity页面)
        UmengUtils.onPauseToActivity(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // subscribeEvent() must match its onCreate value; it guards the EventBus unregister. The
        // NetworkChangeReceiver was registered whatever it returns.
        if (subscribeEvent()) {
            EventBus.getDefault().unregister(this);
        }
        // Pairs with initRegisterReceiver in onCreate; a registered receiver left on a destroyed
        // activity is reported by Android as leaked.
        unregisterReceiver(networkChangeReceiver);
        SlideBack.unregister(this);// 关闭滑动返回

        // Needs the mLoading created in onCreate; dismisses the dialog so it does not outlive the
        // window.
        dismissProgressDialog();

        MobclickAgent.onPageEnd(this.getLocalClassName());

        unregisterReceiver(mNetworkChangedReceiver);//注销广播

        // The subclass hook runs last, after all the shared teardown.
        logout();
    }
    // ----------------------------------------------对话框效果

    /**
     * 初始化对话框
     */
    private void initProgressDialog() {
        mLoading = DialogUtils.createLoadingDialog(this);
    }

    /**
     * 显示对话框
     */
    public void showProgressDialog() {
        mLoading.show();
    }

    /**
     * 关闭对话框
     */
    public void dismissProgressDialog() {
        mLoading.dismiss();
    }

    /**
     * 显示Toast消息
     *
     * @param msg
     */
    protected void showToast(String msg) {
        ToastUtils.show(this, msg);
    }


    /**
     * 通过资源ID显示Toast消息
     *
     * @param resId
     */
    protected void showToast(int resId) {
        ToastUtils.show(this, resId);
    }

    protected void launchActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    protected void launchActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        // A null bundle starts clazz with no extras; otherwise the bundle's entries are merged
        // into the intent's top-level extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 关闭activity
     */
    protected void finishActivity() {
        finish();
    }

    protected Activity getActivity() {
        return this;
    }

    protected abstract void getData();

    /**
     * Layout id used as the whole content view; see onCreate for the view ids it must contain.
     */
    protected abstract int getLayoutResId();

    protected abstract boolean mIfShowStatusBar();//状态栏

    protected abstract void setListener();

    protected abstract void initView();

    public abstract boolean isActivitySlideBack(); // 滑动返回时的回调

    protected abstract void keyDown();

    /**
     * Called at the end of onDestroy.
     */
    protected abstract void logout();

    /**
     * Must return a color resource id, not a color value.
     */
    protected abstract int setStatusBarColor();
}
