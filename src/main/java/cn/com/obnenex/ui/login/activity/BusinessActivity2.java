/*
 * Runs either the password-reset flow or the bind-register flow, chosen by the int "state" extra.
 * It loads four swipe-locked pages in fixed order: reset at 0, its next step at 1, bind-register
 * at 2 and its next step at 3. setBarTitle then opens the chosen flow's first page and title, and
 * later steps are reached through setPager. Every exit path clears the stored bind flag and bind
 * key before finishing.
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
import cn.com.obnenex.ui.login.adapter.BusinessAdapter;
import cn.com.obnenex.ui.login.fragment.BindRegisterFragment;
import cn.com.obnenex.ui.login.fragment.BindRegisterProcessFragment;
import cn.com.obnenex.ui.login.fragment.ModifyFragment;
import cn.com.obnenex.ui.login.fragment.ModifyProcessFragment;
import cn.com.obnenex.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 重置密码或者注册界面
 */

public class BusinessActivity2 extends BaseActivity  implements View.OnClickListener{

    private BusinessActivity2 mActivity;
    public AtyContainer mAtyContainer;

    private RelativeLayout mBackTask;
    private TextView mLoginName;
    private NoScrollViewPager mViewpager;
    /**
     * Values of the "state" extra, which also serve as the pager index of each flow's first page.
     */
    private static final int MODIFY = 0;
    private static final int BINDING = 2;
    private static final String MODIFYSTATE = "密码重置";
    private static final String BINDINGSTATE = "绑定注册";
    private static final String regiterStr = "state";

    private int mState = -1;


    @Override
    protected void initView() {
        mActivity = this;
        mAtyContainer = App.getInstance().getAtyContainer();
        mAtyContainer.addActivity(mActivity);
        // getExtras() returns null when the launcher added no extras, so the Intent must carry a
        // Bundle. A missing "state" key reads as 0 and selects the reset flow.
        mState = getIntent().getExtras().getInt(regiterStr);
        mLoginName = findViewById(R.id.base_login_name);
        mBackTask = findViewById(R.id.base_login_back_task);
        mViewpager = findViewById(R.id.business_viewPager);
    }

    private final boolean isTaxiAnimation = true;

    @Override
    protected void getData() {
        // Order matters because setBarTitle jumps to indices 0 and 2, so inserting a fragment here
        // shifts both flows.
        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(new ModifyFragment());
        mFragments.add(new ModifyProcessFragment());
        mFragments.add(new BindRegisterFragment());
        mFragments.add(new BindRegisterProcessFragment());
        BusinessAdapter loginAdapter = new BusinessAdapter(getSupportFragmentManager(), mFragments);
        mViewpager.setAdapter(loginAdapter);
        mViewpager.setNoScroll(true);
        setBarTitle();
    }

    /**
     * Only states 0 and 2 are handled. Any other value leaves the title unset and selects no page.
     */
    private void setBarTitle() {
        switch (mState){
            case MODIFY:
                mLoginName.setText(MODIFYSTATE);
                mViewpager.setCurrentItem(0,true);
                break;
            case BINDING:
                mLoginName.setText(BINDINGSTATE);
                mViewpager.setCurrentItem(2,true);
                break;
        }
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
        // Slide-back clears the bind state like the back button, finishes, and returns true.
        PreferenceManager.setifBindkey(false);
        PreferenceManager.setBindkey("");
        this.finishActivity();
        return true;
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
        return R.layout.business_layout;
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
        if (id == R.id.base_login_back_task) {
            PreferenceManager.setifBindkey(false);
            PreferenceManager.setBindkey("");
            this.finishActivity();
        }
    }


    /**
     * Advances a flow with animation, for example from bind-register page 2 to its next step at 3,
     * and sets the new title.
     */
    public void setPager(int mPosition, String mTitleName) {
        mViewpager.setCurrentItem(mPosition,true);
        mLoginName.setText(mTitleName);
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
}
