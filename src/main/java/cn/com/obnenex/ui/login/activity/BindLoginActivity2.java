/*
 * Hosts the bind-login step. It registers itself in the app's activity container, shows a fixed
 * title over a swipe-locked pager with one BindLoginFragment, and keeps the DISPLAY_PAGE extra for
 * getBackValue. The back button, the hardware back key and slide-back all clear the stored bind
 * flag and bind key before finishing.
 */
package cn.com.obnenex.ui.login.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.com.taltetor.utillibrary.util.AtyContainer;
import cn.com.obnenex.R;
import cn.com.obnenex.app.App;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.ui.login.adapter.LoginAdapter;
import cn.com.obnenex.ui.login.fragment.BindLoginFragment;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定登录
 */
public class BindLoginActivity2 extends BaseActivity implements View.OnClickListener {

    private BindLoginActivity2 mActivity;
    public AtyContainer mAtyContainer;

    private RelativeLayout mBackTask;
    private TextView mLoginName;
    private NoScrollViewPager mViewpager;
    private String backValue;//返回的值


    @Override
    protected void initView() {
        mActivity = this;
        // The container comes from the App singleton, and the public field exposes the same
        // instance to other code.
        mAtyContainer = App.getInstance().getAtyContainer();
        mAtyContainer.addActivity(mActivity);
        // Null when the launcher set no DISPLAY_PAGE extra. getBackValue returns it unchanged.
        backValue = getIntent().getStringExtra(MainActivity.DISPLAY_PAGE);
        mLoginName = findViewById(R.id.login_name);
        mBackTask = findViewById(R.id.back_login_task);
        mViewpager = findViewById(R.id.login_viewPager);
    }

    private final String loginState = "绑定登录";
    private final boolean isTaxiAnimation = true;

    @Override
    protected void getData() {
        mLoginName.setText(loginState);
        // There is a single page, and setNoScroll(true) blocks swiping, so any page or title
        // change goes through setPager or setLoginTitle.
        List<Fragment> mFragments = new ArrayList<>();
            mFragments.add(new BindLoginFragment());
        LoginAdapter loginAdapter = new LoginAdapter(getSupportFragmentManager(), mFragments);
        mViewpager.setAdapter(loginAdapter);
        mViewpager.setNoScroll(true);
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.lucency;
    }


    @Override
    protected void OnActivityPause() {

    }

    @Override
    protected void OnActivityResume() {

    }

    @Override
    protected void setListener() {
        mBackTask.setOnClickListener(this);
    }

    @Override
    protected void keyDown() {
    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    public boolean isActivitySlideBack() {
        // Slide-back exits the same way as the back button, clearing the pending bind state first,
        // and returns true.
        PreferenceManager.setifBindkey(false);
        PreferenceManager.setBindkey("");
        this.finishActivity();
        return true;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected void OnActivityDestroy() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.bind_login_layout2;
    }

    /**
     * Lets the hosted fragment replace the title that getData set.
     */
    public void setLoginTitle(String loginTitle) {
        mLoginName.setText(loginTitle);
    }

    @Override
    protected boolean isStatusBar() {
        return true;
    }

    @Override
    protected void setNetworkChanged(int mobile) {

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_login_task) {
            PreferenceManager.setifBindkey(false);
            PreferenceManager.setBindkey("");
            this.finishActivity();
        }
    }


    /**
     * Moves the pager with animation and sets the title in one call. With a single fragment, 0 is
     * the only page.
     */
    public void setPager(int mPosition, String mTitleName) {
        mViewpager.setCurrentItem(mPosition,true);
        mLoginName.setText(mTitleName);
    }

    public String getBackValue() {
        return backValue;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and handled like the back button. Other keys go to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PreferenceManager.setifBindkey(false);
            PreferenceManager.setBindkey("");
            this.finishActivity();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
