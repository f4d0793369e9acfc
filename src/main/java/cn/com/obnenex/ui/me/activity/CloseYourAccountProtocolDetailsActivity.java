/*
 * A static notice screen for the account-closing terms. It hides the title bar's menu, sets the
 * title text, and the back area finishes the activity.
 */
package cn.com.obnenex.ui.me.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;

/**
 * 注销账户协议详情
 */
public class CloseYourAccountProtocolDetailsActivity extends BaseActivity {

    private RelativeLayout mExit;
    private TextView mTitle;
    private RelativeLayout mPopMenu;

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected void initView() {
        mExit = findViewById(R.id.back_task);
        mTitle = findViewById(R.id.title);
        mPopMenu = findViewById(R.id.pop_menu);
        // The menu is hidden while the views are bound, before getData sets the title.
        mPopMenu.setVisibility(View.GONE);
    }

    @Override
    protected void getData() {
        mTitle.setText("3号馆账户注销须知");
    }

    @Override
    protected void setListener() {
        // The only listener on this screen; tapping the back area just finishes the activity.
        mExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
    }

    @Override
    public boolean isActivitySlideBack() {
        // Returns false, so this screen does no navigation of its own on slide-back.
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
        return R.layout.close_your_account_protocol_details_layout;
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
        return R.color.bar_color;
    }
}
