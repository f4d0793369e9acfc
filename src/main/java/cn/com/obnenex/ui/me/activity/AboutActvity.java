/*
 * Shows an about screen with the app version, a back row, and three tappable text rows that open
 * the user agreement, the privacy policy, or an in-app web page at a fixed registration-lookup
 * address. initView binds the views; getData and setListener then use them, so both need initView
 * to have run first. The back row and slide-back both finish the activity.
 */
package cn.com.obnenex.ui.me.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.ApplicationMessageUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.ui.login.activity.ProtocolDetailsActivity;
import cn.com.obnenex.ui.main.activity.ActivitiesWebActivity3;
import cn.com.obnenex.view.RoundedImageView;
import cn.com.obnenex.view.ToolBars.AboutToolBar;

public class AboutActvity extends BaseActivity implements View.OnClickListener {
    private RoundedImageView mAboutLogo;
    private TextView mAppVersion,mAppName,mCaseNumber,mPrivacyPolicy,mUserAgreement,mCopyrightEn,mCopyrightCn;
    private RelativeLayout mExit;
    private AboutToolBar mAboutToolBar;
    /**
     * Self reference set in initView; onClick uses it as the Context for its intents, so it must
     * be assigned before any click can arrive.
     */
    private AboutActvity mActivity;
    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.white;
    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected void OnActivityResume() {

    }




    @Override
    protected void setNetworkChanged(int networkState) {

    }



    @Override
    protected void keyDown() {

    }

    @Override
    protected void OnActivityPause() {

    }

    @Override
    protected void OnActivityDestroy() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.about_layout;
    }

    @Override
    protected void initView() {
        mActivity = this;
        mAppVersion          = (TextView) findViewById(R.id.app_version);
        mExit                = (RelativeLayout) findViewById(R.id.about_back_task);
        mUserAgreement       = (TextView) findViewById(R.id.user_agreement);
        mPrivacyPolicy       = (TextView) findViewById(R.id.privacy_policy);
        mAboutToolBar        = (AboutToolBar) findViewById(R.id.about_tool_bar);
        mAboutLogo           = (RoundedImageView) findViewById(R.id.about_logo);
        mAppName             = (TextView) findViewById(R.id.app_name);
        mCopyrightEn         = (TextView) findViewById(R.id.copyright_en);
        mCopyrightCn         = (TextView) findViewById(R.id.copyright_cn);
        mCaseNumber          = (TextView) findViewById(R.id.case_number);
    }

    @Override
    protected void getData() {
        // The text is the fixed label meaning "current version number:" followed by whatever
        // ApplicationMessageUtils returns for Constants.APP_PACKAGE_NAME.
        mAppVersion.setText("当前版本号："+ApplicationMessageUtils.getAppVersion(this, Constants.APP_PACKAGE_NAME));
    }

    @Override
    protected void setListener() {
        // The back row gets its own anonymous listener rather than the shared onClick, so onClick
        // needs no case for its id.
        mExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        mUserAgreement.setOnClickListener(this);
        mPrivacyPolicy.setOnClickListener(this);
        mCaseNumber.setOnClickListener(this);
    }

    @Override
    public boolean isActivitySlideBack() {
        // Slide-back finishes the screen itself before returning true.
        finishActivity();
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the three ids registered in setListener reach this switch; any other id matches no
        // case and does nothing.
        switch (v.getId()){
            case R.id.user_agreement:
                startActivity(new Intent(mActivity, ProtocolDetailsActivity.class));
                break;
            case R.id.privacy_policy:
                startActivity(new Intent(mActivity, PrivacyPolicyActivity.class));
                break;
            case R.id.case_number:
                // The web activity receives the fixed address under the extra key "link", so that
                // key and the one the web screen looks up must stay the same.
                Intent intent = new Intent(mActivity, ActivitiesWebActivity3.class);
                intent.putExtra("link", "https://beian.miit.gov.cn/");
                startActivity(intent);
                break;
        }
    }
}
