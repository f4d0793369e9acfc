/*
 * A screen for applying to close the account. The confirm button is meant to be usable only after
 * the user ticks the agreement image. Each tick flips isAgreeCheck and sets the button's enabled,
 * focusable and activated state along with its background and the checkbox image. The protocol
 * text opens the notice screen, and the confirm button opens the submit screen.
 */
package cn.com.obnenex.ui.me.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;

/**
 * 申请注销账户
 */
public class CloseYourAccountActivity extends BaseActivity implements View.OnClickListener {

    private BaseActivity mActivity;
    private RelativeLayout mExit;
    private TextView mTitle;
    private RelativeLayout mPopMenu;
    private TextView mProtocolDatailsBtn;
    private ImageView mAgreeCheckBox;
    private Button mCloseYourAccountBtn;
    /**
     * Starts false; only the agree_check_box click changes it, and the button's starting look
     * comes from the layout.
     */
    private Boolean isAgreeCheck = false;

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected void initView() {
        mActivity = this;
        mExit = findViewById(R.id.back_task);
        mTitle = findViewById(R.id.title);
        mPopMenu = findViewById(R.id.pop_menu);
        mProtocolDatailsBtn = findViewById(R.id.protocol_datails_text);
        mAgreeCheckBox = findViewById(R.id.agree_check_box);
        mCloseYourAccountBtn = findViewById(R.id.close_your_account_btn);
    }

    @Override
    protected void getData() {
        mTitle.setText("申请注销账户");
        // The shared title bar's menu is hidden on this screen.
        mPopMenu.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        mExit.setOnClickListener(this);
        mProtocolDatailsBtn.setOnClickListener(this);
        mAgreeCheckBox.setOnClickListener(this);
        mCloseYourAccountBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_task:
                finishActivity();
                break;
            case R.id.protocol_datails_text:
                launchActivity(CloseYourAccountProtocolDetailsActivity.class);
                break;
            case R.id.agree_check_box:
                // Toggle: from false a tap sets true, enables the button and shows the selected
                // background with the checked image; a second tap reverts all of these.
                if (isAgreeCheck) {
                    isAgreeCheck = false;
                    mCloseYourAccountBtn.setEnabled(isAgreeCheck);
                    mCloseYourAccountBtn.setFocusable(isAgreeCheck);
                    mCloseYourAccountBtn.setActivated(isAgreeCheck);
                    // The background and image swap mirror the flag, so the visual state stays in
                    // step with setEnabled.
                    mCloseYourAccountBtn.setBackground(getResources().getDrawable(R.drawable.close_your_account_btn_unselected_shape));
                    mAgreeCheckBox.setImageDrawable(getResources().getDrawable(R.mipmap.no_marquee));
                } else {
                    isAgreeCheck = true;
                    mCloseYourAccountBtn.setEnabled(isAgreeCheck);
                    mCloseYourAccountBtn.setFocusable(isAgreeCheck);
                    mCloseYourAccountBtn.setActivated(isAgreeCheck);
                    mCloseYourAccountBtn.setBackground(getResources().getDrawable(R.drawable.close_your_account_btn_selected_shape));
                    mAgreeCheckBox.setImageDrawable(getResources().getDrawable(R.mipmap.checked));
                }
                break;
            case R.id.close_your_account_btn:
                // Opens the submit screen without checking isAgreeCheck, relying on
                // setEnabled(false) to block taps while unchecked.
                launchActivity(CloseYourAccountSubmitActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isActivitySlideBack() {
        // Returns false and does no navigation of its own on slide-back.
        return false;
    }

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
    protected int getLayoutResId() {
        return R.layout.close_your_account_layout;
    }

    @Override
    protected void keyDown() {

    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    protected void setNetworkChanged(int netMobile) {

    }

    @Override
    protected int setStatusBarColor() {
        return R.color.color_Bar;
    }
}
