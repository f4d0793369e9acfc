/*
 * Hosts the one-tap and SMS/password login screens as two fragments in a swipe-disabled pager,
 * switched from a toolbar button. initView registers the activity in the app's activity container
 * and finds the views, getData starts the phone-number auth helper and fills the pager, and
 * setListener wires the clicks. Each toolbar tap posts the phone number typed on the page being
 * left as a PhoneNumberEvent, then flips the page and button label. When a permission result
 * arrives, the permission dialog is closed and auth is started only if the first permission was
 * granted.
 */
package cn.com.obnenex.ui.login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.com.taltetor.utillibrary.util.AtyContainer;
import cn.com.obnenex.R;
import cn.com.obnenex.app.App;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.event.PhoneNumberEvent;
import cn.com.obnenex.manager.PhoneNumberAuthUtil;
import cn.com.obnenex.ui.login.adapter.LoginAdapter;
import cn.com.obnenex.ui.login.fragment.LoginFragment;
import cn.com.obnenex.ui.login.fragment.QuickFragment;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.view.NoScrollViewPager;

import com.gcssloop.widget.RCRelativeLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Describe:注册登录Activity，一键登录页面
 */
public class LoginActivity2 extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * REGISTER_STATE and QUICK_LOGIN share the value 2, so a switch on loginStatus treats them as
     * the same case; loginStatus only ever holds 0 or 2.
     */
    private static final int LOGIN_STATE = 0;
    private static final int REGISTER_STATE = 2;
    private static final int QUICK_LOGIN = 2;
    private static final int PW_LOGIN = 1;
    /**
     * 初始化界面变量
     */
    private RelativeLayout mBackTask;   //后退
    private TextView mLoginName;   //title
    private TextView mLoginModule;   //底部登录模体
    private TextView mRegisterModule; //底部注册模体
    private NoScrollViewPager mViewpager;  //登录fragment容器
    private RCRelativeLayout mLoginBackgroundState;
    private RCRelativeLayout mRegisterBackgroundState;
    private ImageView mLoginBackground;
    private ImageView mRegisterBackground;
    private LoginActivity2 mActivity;
    /**
     * Starts at LOGIN_STATE to match the setStatus(LOGIN_STATE) call in getData; only onClick
     * changes it afterwards.
     */
    private int loginStatus = 0;

    /**
     * 早期带回的参数
     */
    private String backValue;
    /**
     * Static, so the last selected page outlives this instance; onPageSelected writes only
     * positions 0 or 1 here.
     */
    private static int loginNewStatus = -1;
    /**
     * Holds this activity once initView adds it, so code with access to the container can reach
     * it.
     */
    public AtyContainer mAtyContainer;  //获取当前的Activity容器
    private TextView mToolbarLoginBtn;

    private QuickFragment mQuickFragment;
    private LoginFragment mLoginFragment;
    private final String loginState = "短信快捷登录";
    private final boolean isTaxiAnimation = true;
    private PhoneNumberAuthUtil mAuthUtil;

    @Override
    protected void OnActivityResume() {

    }

    @Override
    protected void OnActivityPause() {

    }

    @Override
    protected void OnActivityDestroy() {

    }

    @Override
    protected int setStatusBarColor() {
        return R.color.lucency;
    }

    @Override
    protected void initView() {
        mActivity = this;
        mAtyContainer = App.getInstance().getAtyContainer();
        mAtyContainer.addActivity(mActivity);
        Intent intent = getIntent();
        // getStringExtra returns null when MainActivity passed no DISPLAY_PAGE extra; getBackValue
        // hands this value to callers unchanged.
        backValue = intent.getStringExtra(MainActivity.DISPLAY_PAGE);
        mLoginName = (TextView) findViewById(R.id.login_name);
        mBackTask = (RelativeLayout) findViewById(R.id.back_login_task);
        mViewpager = (NoScrollViewPager) findViewById(R.id.login_viewPager);
        mToolbarLoginBtn = (TextView) findViewById(R.id.toolbar_login_btn);

    }

    @Override
    protected void getData() {
        // Needs mLoginName and mViewpager from initView, so initView must run before getData.
        mAuthUtil = PhoneNumberAuthUtil.getInstance(this);
        // The helper is set up here before the fragments exist; onRequestPermissionsResult later
        // shows and dismisses its dialog and starts its auth service.
        mAuthUtil.init();
        mLoginName.setText(loginState);
        mLoginName.setVisibility(View.GONE);
        // The label shown here is the one for LOGIN_STATE, "密码登录", matching the starting value of
        // loginStatus.
        setStatus(LOGIN_STATE);
        ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
        mQuickFragment = new QuickFragment();
        mLoginFragment = new LoginFragment();
        // Order sets the page index: 0 is QuickFragment and 1 is LoginFragment.
        fragmentList.add(mQuickFragment);
        fragmentList.add(mLoginFragment);
        LoginAdapter loginAdapter = new LoginAdapter(getSupportFragmentManager(), fragmentList);
        mViewpager.setAdapter(loginAdapter);
        // With swiping off, the page changes only through the setCurrentItem calls in setStatus,
        // onClick and setPager.
        mViewpager.setNoScroll(true);
    }

    @Override
    protected void setListener() {
        mBackTask.setOnClickListener(this);
        mViewpager.setOnPageChangeListener(this);
        mToolbarLoginBtn.setOnClickListener(this);

    }

    @Override
    protected void keyDown() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.login_layout2;
    }

    @Override
    protected void setNetworkChanged(int connectonType) {

    }

    @Override
    protected boolean isStatusBar() {
        return true;
    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    /**
     * Sets the pager page and the toolbar label for a state; any value other than 0 or 2 changes
     * nothing.
     */
    private void setStatus(int mIntLoginStatus) {
        switch (mIntLoginStatus) {
            case LOGIN_STATE:
                mViewpager.setCurrentItem(0, true);
                mToolbarLoginBtn.setText("密码登录");

                break;

            case REGISTER_STATE:
                mViewpager.setCurrentItem(2, true);
                mToolbarLoginBtn.setText("快捷登录");

                break;

            default:
                break;
        }

    }

    @Override
    public boolean isActivitySlideBack() {
        // A slide-back gesture always closes the screen; returning true reports the gesture as
        // handled.
        finishActivity();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back_login_task:
                /**
                 * 登录界面后退按钮
                 */
                finishActivity();
                // isTaxiAnimation is a final true, so the close animation always follows
                // finishActivity.
                if (isTaxiAnimation) {
                    activityCloseAnimation();
                }
                break;
            case R.id.toolbar_login_btn:
                // Toggle: in state 0 the number is taken from QuickFragment, and in state 2 from
                // LoginFragment. It is posted on EventBus before the page flips, and the button
                // label names the page the next tap leads to.
                switch (loginStatus) {
                    case LOGIN_STATE:
                        String phoneNumber = mQuickFragment.getPhoneNumber();
                        EventBus.getDefault().post(new PhoneNumberEvent(phoneNumber));
                        mViewpager.setCurrentItem(2, true);
                        loginStatus = QUICK_LOGIN;
                        mToolbarLoginBtn.setText("快捷登录");
                        break;
                    case QUICK_LOGIN:
                        String phoneNumber1 = mLoginFragment.getPhoneNumber();
                        EventBus.getDefault().post(new PhoneNumberEvent(phoneNumber1));
                        mViewpager.setCurrentItem(0, true);
                        loginStatus = LOGIN_STATE;
                        mToolbarLoginBtn.setText("密码登录");
                        break;
                    default:
                        break;
                }
                break;

            default:
                break;
        }

    }


    /**
     * Public so other code holding this activity can move the pager and set the title text in one
     * call.
     */
    public void setPager(int intViewPager, String titleName) {
        mViewpager.setCurrentItem(intViewPager, true);
        mLoginName.setText(titleName);
    }

    public String getBackValue() {
        return backValue;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions below 2 are the two fragment pages, so only 0 or 1 reach loginNewStatus.
        if (position < 2) {
            loginNewStatus = position;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dialog is closed for every result, whether or not the permission was granted.
        getAuthUtil().getPhotoTopDialog().dismiss();
        int state;
        // Android reports PERMISSION_GRANTED as 0 and DENIED as -1, so ">= 0" means the first
        // permission was granted. An empty array, as when the request is cancelled, skips the auth
        // call.
        if (grantResults.length > 0 && (state = grantResults[0]) >= 0) {
            if (state >= 0) {
                getAuthUtil().authService("3号馆正在向您获取" + "\"获取设备信息权限和，外置储存器读取权限\"" + "，同意后,将允许" + "APP" + "使用设备信息和读取储存中的图片、文件等内容，主要用于一键登录中获取SIM卡运营商电话号码与记录一键登录SDK日志服务");
            }
        }
    }
}
