/*
 * Abstract base activity that wraps every subclass layout in a shared frame and drives the
 * subclass through fixed hooks. onCreate empties the content view and inflates a frame layout,
 * chosen by isStatusBar, into it. It paints the frame's status-bar strip, inflates getLayoutResId
 * into the frame's all_content container, then calls initView, getData and setListener in that
 * order. It also registers with two event buses, slide-back, page analytics and a connectivity
 * receiver that toggles an offline banner and reports through setNetworkChanged. onResume, onPause
 * and onDestroy do the shared work first and call the matching OnActivity hook last; onDestroy
 * undoes the registrations.
 */
package cn.com.obnenex.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.taltetor.utillibrary.util.AppManager;
import cn.com.taltetor.utillibrary.util.NetWorkUtils;
import cn.com.taltetor.utillibrary.util.StatusbarColorUtils;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.app.App;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.manager.PhoneNumberAuthUtil;
import cn.com.obnenex.manager.UmengUtils;
import cn.com.obnenex.manager.keyboard.core.KeyBoardEventBus;
import cn.com.obnenex.ui.login.activity.LoginActivity2;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.view.ProgressDialog.DialogUtils;
import cn.com.obnenex.view.rightpopmenu.MenuItem;

import com.parfoismeng.slidebacklib.SlideBack;
import com.parfoismeng.slidebacklib.callback.SlideBackCallBack;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * All abstract hooks run from inside this onCreate, so a subclass that calls super.onCreate first
 * sees them run before any of its own onCreate code.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected final String TAG = this.getClass().getSimpleName();
    protected AppManager appManager;//任务栈
    /**
     * Kept from onCreate so subclasses can read it later; Android passes null on a fresh start and
     * a bundle only when the activity is recreated.
     */
    private Bundle mSavedInstanceState;
    public Bundle getSavedInstanceState() {
        return mSavedInstanceState;
    }
    /**
     * The window's android.R.id.content view, emptied in onCreate before the frame layout is set
     * into it.
     */
    private ViewGroup mGroup;
    /**
     * Set by BaseSetContentView; because that inflates with attachToRoot true, this holds the
     * all_content container, not the root of the subclass layout.
     */
    public View mView;
    private RelativeLayout allContent;
    /**
     * Created in onCreate by initProgressDialog, so showProgressDialog and dismissProgressDialog
     * only work after that point.
     */
    public Dialog mLoading;
    private BaseActivity mActivity;
    //监听网络的改变
    private NetworkChangedReceiver mNetworkChangedReceiver;
    /**
     * Offline banner from the frame layout: NetworkChangedReceiver shows it when no network is
     * available and hides it otherwise, and a tap opens the wireless settings screen.
     */
    private RelativeLayout mNetworkLayout;
    private ImageView statusBarColor;
    /**
     * Fetched in onCreate for every subclass, but init is called on it only when the activity is
     * LoginActivity2.
     */
    private PhoneNumberAuthUtil mAuthUtil;

    /**
     * 处理android8.0系统 不允许设置透明Activity和固定方向
     * 错误: Only fullscreen opaque activities can request orientation
     */
    private boolean isTranslucentOrFloating() {
        // Asks the platform's hidden static ActivityInfo.isTranslucentOrFloating, passing this
        // activity's Window style attributes read through the internal styleable array; both are
        // reached by reflection.
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * Null until onCreate has reached its last steps; the login helpers below call through it.
     */
    public PhoneNumberAuthUtil getAuthUtil() {
        return mAuthUtil;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;

        // The check targets API 26 exactly: a translucent or floating activity on that release
        // keeps an unspecified orientation, and every other case is forced to portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        getSupportActionBar().hide();
        KeyBoardEventBus.getDefault().register(this);
        mActivity = BaseActivity.this;
        //设置全屏幕 ，即用户界面未遮住状态栏的显示区域
        Window window = getWindow();
        // Clearing the translucent flag and drawing system bar backgrounds lets setStatusBarColor
        // take effect. The layout flags let content extend under the status bar, where the frame's
        // status_bar_color view fills the area.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View decorView = window.getDecorView();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
        //设置状态栏背景为透明
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        mGroup = ((ViewGroup) findViewById(android.R.id.content));
        mGroup.removeAllViews();

        // Either frame layout must contain views with the ids status_bar_color, all_content and
        // network_layout, because they are cast and used below without null checks.
        if (isStatusBar()) {
            setContentView(LayoutInflater.from(this).inflate(R.layout.activity_base_occupy, null, false));
        }else{
            setContentView(LayoutInflater.from(this).inflate(R.layout.activity_base, null, false));
        }

        //设置状态栏颜色
        statusBarColor = (ImageView) findViewById(R.id.status_bar_color);
        // setStatusBarColor returns a color resource id, not a color value; it is resolved here
        // and twice more below.
        statusBarColor.setBackgroundColor(getResources().getColor(setStatusBarColor()));
        //更改状态栏字体颜色
        int statusColor = getResources().getColor(setStatusBarColor());
        int statusColor2 = getResources().getColor(R.color.goods_details_color);
        //当状态栏颜色为白色和商品详情颜色时，改变状态栏字体颜色
        if (statusColor == -1 || statusColor == statusColor2) {
            Window window2 = getWindow();
            window2.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);// 需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window2.setStatusBarColor(getResources().getColor(setStatusBarColor()));//设置状态栏颜色
            // This replaces the flags set at the top of onCreate: LAYOUT_STABLE is dropped and
            // LIGHT_STATUS_BAR is added.
            window2.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//设置状态栏字体颜色

            //虚拟导航栏设为白色
            window2.setNavigationBarColor(Color.WHITE);

            //改变状态栏字体颜色为深灰色
            StatusbarColorUtils.setStatusBarDarkIcon(mActivity, true);
        }

        allContent = (RelativeLayout) findViewById(R.id.all_content);
        mNetworkLayout = (RelativeLayout) findViewById(R.id.network_layout);
        // INVISIBLE rather than GONE keeps the strip's space in the layout while hiding its color.
        if (mIfShowStatusBar() == false) {
            statusBarColor.setVisibility(View.INVISIBLE);
        } else {
            statusBarColor.setVisibility(View.VISIBLE);
        }

        // Must come after allContent is looked up, since the subclass layout is inflated into it;
        // the later hooks can then find the subclass views.
        BaseSetContentView(getLayoutResId());// 设置内容区域内容

        // subscribeEvent is asked again in onDestroy, so it has to return the same value both
        // times or registering and unregistering fall out of step.
        if (subscribeEvent()) {
            EventBus.getDefault().register(this);
        }

        appManager = AppManager.getAppManager();// 任务栈管理

        initProgressDialog();// dialog 初始化
        initView();        // 布局样式
        initRegisterReceiver(); // 注册网络监听广播
        getData();             // 获取数据
        setListener();         // 设置监听器

        ((App) getApplication()).setServiceEntranceActivity(this.getClass()); // 客服返回

        parseIntent();        // 七鱼客服的方法
        // The receiver registered here is unregistered in onDestroy. The connectivity broadcast is
        // sticky, so the banner gets its first state soon after creation.
        NetworkChangedReceiverListener();// 注册网络广播

        MobclickAgent.onPageStart(this.getLocalClassName());

        //超过十五秒关闭加载对话框
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
            }
        }, 15000);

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
                        // The boolean returned by isActivitySlideBack is discarded; only its side
                        // effects matter.
                        isActivitySlideBack();
                    }
                })
                .arrowSize(8)   //设置箭头大小
                .register();   //注册

        mAuthUtil=PhoneNumberAuthUtil.getInstance(this);

        //登录页初始化
        if (this instanceof LoginActivity2) {
            mAuthUtil.init();
        }
    }

    public abstract boolean isActivitySlideBack();

    /**
     * Called once from onCreate; a second call would overwrite the field, and onDestroy could then
     * unregister only the newer receiver.
     */
    protected void NetworkChangedReceiverListener() {
        mNetworkChangedReceiver = new NetworkChangedReceiver();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);//实例化过滤器并设置要过滤的广播
        registerReceiver(mNetworkChangedReceiver, intentFilter);    //注册广播
    }

    /**
     * 获得父控件
     *
     */
    public View getGroupView() {
        return mGroup;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replacing the stored intent first lets parseIntent read the new extras; without it,
        // getIntent would still return the launch intent.
        setIntent(intent);
        parseIntent();
    }

    /**
     * 在线客服方法
     * 处理点击客服消息通知后延迟打开客服界面
     */
    private void parseIntent() {
        // 开发者可以依赖以下条件，实现延迟打开七鱼的功能
        if (getIntent().hasExtra("com.qiyukf.nim.EXTRA.NOTIFY_CONTENT")) {
            openService();
            // The empty replacement intent drops the notification extra, so a later call does not
            // open the service screen again.
            setIntent(new Intent());
        }
    }

    /**
     * 打开在线客服
     */
    private void openService() {
        String title = "示例商城在线客服";
        ConsultSource source = new ConsultSource("http://www.shop.example/", "示例商城","欢迎进入示例商城，客服讲竭诚为您服务");
        // With App.BUGMANAGE set, the consult source is pinned to fixed group and staff ids;
        // otherwise those fields keep the values ConsultSource gives them.
        if (App.BUGMANAGE) {
            source.groupId = 1093383;
            source.staffId = 286560;
        }
        Unicorn.openServiceActivity(mActivity, title, source);
    }

    /**
	 * 设置小米状态栏颜色
	 *
	 * @param bDarkMode true为黑字深色，false为白字浅色
	 * @return 设置成功返回true
	 */

	public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean bDarkMode) {
		// Reads the dark-mode bit from android.view.MiuiWindowManager$LayoutParams by reflection
		// and passes it as the mask to the window's setExtraFlags, so only that bit changes: dark
		// sets it and light clears it. A missing class, field or method lands in the catch and
		// returns false.
		Class<? extends Window> clazz = activity.getWindow().getClass();
		try {
			int darkModeFlag = 0;
			Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
			Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
			darkModeFlag = field.getInt(layoutParams);
			Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
			extraFlagField.invoke(activity.getWindow(), bDarkMode ? darkModeFlag : 0, darkModeFlag);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

    /**
     * 继承该类的Activity，需要用parent节点调用该方法，设置View
     *
     * @param resID
     */
    public void BaseSetContentView(int resID) {
            // With attachToRoot true, inflate adds the layout's views to allContent and returns
            // allContent itself; a second call would stack another layout in the same container.
            mView = LayoutInflater.from(this).inflate(resID, allContent, true);
    }

    /**
     * 需要在此 初始化  广播接受者
     * <p>
     * 仅在MainActivity 中注册全局网络广播
     */
    public void initRegisterReceiver() {
        //        创建 自定义IntentFilter 对象
        if (mActivity instanceof MainActivity) {
            // Only MainActivity registers the App-wide receiver; every subclass still gets its own
            // NetworkChangedReceiver from NetworkChangedReceiverListener.
            IntentFilter intentFilter = new IntentFilter();
            //        为 intentFilter 添加 Action : CONNECTIVITY_CHANGE
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(App.getNetworkChangeReceiver(), intentFilter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Shared analytics work runs first and the subclass hook last, the same order onPause
        // uses.
        UmengUtils.onResumeToActivity(this);

        /**
         * 子类相关的回调操作
         */
        OnActivityResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        UmengUtils.onPauseToActivity(this);

        /**
         * 子类相关的回调操作
         */
        OnActivityPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscribeEvent()) {
            EventBus.getDefault().unregister(this);
        }

        // A dialog still showing is dismissed so it does not outlive the activity's window.
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
        MobclickAgent.onPageEnd(this.getLocalClassName());
        KeyBoardEventBus.getDefault().unregister(this);
        // Pairs with NetworkChangedReceiverListener in onCreate; OnActivityDestroy runs last,
        // after the shared teardown.
        unregisterReceiver(mNetworkChangedReceiver);
        SlideBack.unregister(this);
        OnActivityDestroy();
    }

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

    public void loginLaunchActivity(Class<?> clazz) {
        // Logged-in users reach clazz directly; others are sent to LoginActivity2 through the auth
        // helper, and clazz is not opened.
        if (PreferenceManager.isLogin()) {
            startActivity(new Intent(BaseActivity.this, clazz));
        } else {
            getAuthUtil().skipActivity(LoginActivity2.class);
        }
    }

        public void loginLaunchActivity(Class<?> clazz, Bundle bundle) {
        if (PreferenceManager.isLogin()) {
            Intent intent = new Intent(BaseActivity.this, clazz);
            // Unlike launchActivity, the bundle travels as one nested extra under the key
            // loginLaunchBundle, so the target must read it with that key rather than from its
            // top-level extras.
            intent.putExtra("loginLaunchBundle", bundle);
            startActivity(intent);
        } else {
            getAuthUtil().skipActivity(LoginActivity2.class);
        }
    }

    public void launchActivity(Class<?> clazz) {
        startActivity(new Intent(BaseActivity.this, clazz));
    }

    public void launchActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(BaseActivity.this, clazz);
        // A null bundle starts clazz with no extras; otherwise the bundle's entries are merged
        // into the intent's top-level extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 右侧拉升的PopupMenu 默认的选项
     */
    public List<MenuItem> getMenuList() {
        // Builds a new list on each call; ids 1, 2 and 3 go with the home, customer service and
        // message entries.
        List<MenuItem> menuList = new ArrayList<>();
        menuList.add(new MenuItem(R.mipmap.tab_home_normal, 1, "首页"));
        menuList.add(new MenuItem(R.mipmap.customer_service, 2, "客服"));
        menuList.add(new MenuItem(R.mipmap.message_black, 3, "消息"));
        return menuList;
    }

    /**
     * 关闭activity
     */
    protected void finishActivity() {
        finish();
    }

    // -------------------------------------------------------------------------------一些共有的属性与方法

    protected Activity getActivity() {
        return this;
    }

    /**
     * 必须实现的抽象方法
     */
    protected abstract void getData();

    /**
     * Resource id of the subclass layout, which onCreate inflates into all_content.
     */
    protected abstract int getLayoutResId();
    protected abstract boolean mIfShowStatusBar();//状态栏

    /**
     * Runs last of the setup hooks in onCreate, after initView and getData.
     */
    protected abstract void setListener();

    // ------------------------监听网路状态的变化
    public class NetworkChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {//连接发生变化接受到消息时调用
            // -1 means no network is available; 0 and 1 both count as connected. From here
            // setNetworkChanged only receives 0 or 1, and any other state leaves the banner and
            // the subclass untouched.
            int netWorkStates = NetWorkUtils.getNetWorkStates(context);
            switch (netWorkStates) {
                case -1:
                    mNetworkLayout.setVisibility(View.VISIBLE);
                    //没有可用的网络
                    setNetworkChanged(0);
                    break;
                case 0:
                    mNetworkLayout.setVisibility(View.GONE);
                    //网络已连接
                    setNetworkChanged(1);
                    break;
                case 1:
                    //网络已连接
                    mNetworkLayout.setVisibility(View.GONE);
                    setNetworkChanged(1);
                    break;
            }
        }
    }

    /**
     * netStatus is 0 when offline and 1 when connected, as mapped in NetworkChangedReceiver.
     */
    protected abstract void setNetworkChanged(int netStatus);

    //需要看Activity 或者 Fragment是否订阅事件
    protected abstract boolean subscribeEvent();


    /**
     * Must return a color resource id; onCreate resolves it and compares the result with white and
     * with R.color.goods_details_color.
     */
    protected abstract int setStatusBarColor();

    protected abstract void keyDown();


    protected abstract void initView();

    protected abstract void OnActivityResume();// 进入该UI的操作
    protected abstract void OnActivityPause();// 离开该UI时的操作
    protected abstract void OnActivityDestroy();// 销毁Activity时的操作

    // 设置转场动画
    public void activityOpenAnimation() {
        // Call right after startActivity: the new screen slides in from the bottom, and the
        // current one has no exit animation.
        overridePendingTransition(R.anim.activity_bottom_in, 0);
    }

    public void activityCloseAnimation() {
        // Call right after finish: this screen slides out to the bottom with no enter animation.
        overridePendingTransition(0, R.anim.activity_bottom_out);
    }

    /**
     * true selects R.layout.activity_base_occupy as the frame, false R.layout.activity_base.
     */
    protected abstract boolean isStatusBar();//是否使用状态栏占位布局
}
