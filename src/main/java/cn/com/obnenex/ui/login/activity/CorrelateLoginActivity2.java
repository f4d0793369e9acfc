/*
 * Lets the user choose between registering a new account and linking an existing one, under a
 * black title and a white status bar. Quick register opens BusinessActivity2 with state BINDING so
 * it lands on the bind-register page, and linking opens BindLoginActivity2. Both choices finish
 * this screen. The back button, the back key and slide-back clear the stored bind flag and bind
 * key, then finish.
 */
package cn.com.obnenex.ui.login.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.data.local.preference.PreferenceManager;

import com.gcssloop.widget.RCRelativeLayout;

/**
 * 登录注册界面
 */

public class CorrelateLoginActivity2 extends BaseActivity implements View.OnClickListener{

    private RCRelativeLayout mQuickRegist;
    private RelativeLayout mCoreelate;
    private RelativeLayout mNext;//返回按钮的点击事件

    private final String TitleText = "关联账号";
    private TextView mLoginName;
    private ImageView mBackImage;
    /**
     * Must equal the state BusinessActivity2 reads to pick its bind-register page, which is 2.
     */
    private static final int BINDING = 2;

    @Override
    protected int getLayoutResId() {
        return R.layout.correlatelogin2;
    }

    @Override
    protected void initView() {
        mQuickRegist = findViewById(R.id.quick_regist);
        mCoreelate = findViewById(R.id.coreelate);
        mLoginName = findViewById(R.id.login_name);
        mBackImage = findViewById(R.id.back_image);
        mNext = findViewById(R.id.quick_login_back_task);
    }

    @Override
    protected void getData() {
        mLoginName.setText(TitleText);
        mLoginName.setTextColor(getResources().getColor(R.color.black));
        mBackImage.setBackground(getResources().getDrawable(R.mipmap.classify_back));
    }

    @Override
    protected void setNetworkChanged(int mobile) {

    }

    @Override
    protected int setStatusBarColor() {
        return R.color.white;
    }

    @Override
    protected void OnActivityPause() {

    }

    @Override
    protected void OnActivityResume() {

    }

    @Override
    protected void setListener() {
        mQuickRegist.setOnClickListener(this);
        mCoreelate.setOnClickListener(this);
        mNext.setOnClickListener(this);
    }

    @Override
    protected void keyDown() {

    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    public void onClick(View v) {
        Bundle mBundle;
        switch (v.getId()){
            case R.id.quick_regist:
                mBundle = new Bundle();
                // The key "state" matches the extra name that BusinessActivity2 reads in initView.
                mBundle.putInt("state",BINDING);
                launchActivity(BusinessActivity2.class,mBundle);
                this.finishActivity();
                break;
            case R.id.coreelate:
                launchActivity(BindLoginActivity2.class);
                this.finishActivity();
                break;
            case R.id.quick_login_back_task:
                PreferenceManager.setifBindkey(false);
                PreferenceManager.setBindkey("");
                this.finishActivity();
                break;
        }
    }


    @Override
    protected boolean isStatusBar() {
        return true;
    }

    @Override
    protected void OnActivityDestroy() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed after clearing the bind state. Other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PreferenceManager.setifBindkey(false);
            PreferenceManager.setBindkey("");
            this.finishActivity();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    public boolean isActivitySlideBack() {
        PreferenceManager.setifBindkey(false);
        PreferenceManager.setBindkey("");
        this.finishActivity();
        // Clears the bind state and finishes like the other exits, but returns false where the
        // bind-login and business screens return true.
        return false;
    }
}
