/*
 * Shows a legal-documents screen with two tappable cards and a back control. initView stores the
 * views in fields, getData sets the title text, and setListener makes this activity their click
 * handler. getData and setListener both use fields that initView assigns, so initView must run
 * first or they throw NullPointerException. onClick then opens the user-agreement or
 * privacy-policy screen, or closes this screen.
 */
package cn.com.obnenex.ui.me.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.ui.login.activity.ProtocolDetailsActivity;
import cn.com.obnenex.view.ToolBars.SettingToolBar;

import com.suke.widget.SwitchButton;

public class LegalDocumentActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Holds this activity as the Context for the Intents built in onClick.
     */
    private LegalDocumentActivity mActivity;
    private View mNext;
    private SettingToolBar mSettingToolBar;
    private CardView mUserAgreementLayout;
    private RelativeLayout mUserAgreement;
    private TextView mUserAgreementText;
    private SwitchButton mSwitchButton;
    private CardView mPrivacyPolicyLayout;
    private RelativeLayout mPrivacyPolicy;
    private TextView mPrivacyPolicyText;
    private TextView mGoodsListTitle;

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    public boolean isActivitySlideBack() {
        return false;
    }

    @Override
    protected void OnActivityPause() {

    }

    @Override
    protected void OnActivityResume() {

    }

    @Override
    protected void keyDown() {
    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected void setNetworkChanged(int type) {

    }

    @Override
    protected void initView() {
        // Keeps a reference to this activity so onClick can build Intents from it.
        mActivity = this;
        mNext = findViewById(R.id.setting_back_task);
        mSettingToolBar = findViewById(R.id.setting_tool_bar);
        mUserAgreementLayout = findViewById(R.id.user_agreement_layout);
        mUserAgreement = findViewById(R.id.user_agreement);
        mUserAgreementText = findViewById(R.id.user_agreement_text);
        mSwitchButton = findViewById(R.id.switch_button);
        mPrivacyPolicyLayout = findViewById(R.id.privacy_policy_layout);
        mPrivacyPolicy = findViewById(R.id.privacy_policy);
        mPrivacyPolicyText = findViewById(R.id.privacy_policy_text);
        mGoodsListTitle = findViewById(R.id.goods_list_title);
    }

    @Override
    protected void getData() {
        // The title is fixed text set here, not taken from the layout or from Intent extras.
        mGoodsListTitle.setText("法律文件");

    }

    @Override
    protected void setListener() {
        mNext.setOnClickListener(this);
        // Listeners sit on the outer card views, so onClick's cases test the card ids; the inner
        // rows, text views and switch get no listener here.
        mUserAgreementLayout.setOnClickListener(this);
        mPrivacyPolicyLayout.setOnClickListener(this);

    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.legal_document_layout;
    }

    @Override
    protected void OnActivityDestroy() {

    }

    @Override
    protected int setStatusBarColor() {
        return R.color.color_Bar;
    }

    @Override
    public void onClick(View v) {

        // A view id that matches no case does nothing.
        switch (v.getId()) {

            case R.id.user_agreement_layout:
                startActivity(new Intent(mActivity,
                        ProtocolDetailsActivity.class));
                break;
            case R.id.privacy_policy_layout:
                startActivity(new Intent(mActivity, PrivacyPolicyActivity.class));
                break;

            case R.id.setting_back_task:
                // The back control closes this screen instead of starting another one.
                finishActivity();
                break;
        }

    }
}
