/*
 * Shows the protocol details layout; its only interaction is the back control, which closes the
 * screen. The remaining lifecycle hooks are empty.
 */
package cn.com.obnenex.ui.login.activity;

import android.view.View;
import android.widget.RelativeLayout;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;

public class ProtocolDetailsActivity  extends BaseActivity implements View.OnClickListener{
    private RelativeLayout mBackTask;

    @Override
    protected int getLayoutResId() {
        return R.layout.protocol_derails_layout;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.color_Bar;
    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    public boolean isActivitySlideBack() {
        return false;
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
    protected void OnActivityPause() {

    }

    @Override
    protected void OnActivityResume() {

    }

    @Override
    protected void keyDown() {


    }

    @Override
    protected void OnActivityDestroy() {

    }

    @Override
    protected void initView() {
        // The back control is looked up here, and setListener attaches the click handler to it, so
        // this must run before setListener.
        mBackTask=(RelativeLayout)findViewById(R.id.back_protocol_derails);
    }

    @Override
    protected void setNetworkChanged(int isWifi) {

    }

    @Override
    protected void getData() {


    }

    @Override
    protected void setListener() {
        mBackTask.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_protocol_derails:
                // Closes this screen with finish() directly and returns to the previous screen.
                finish();
                break;
        }
    }
}
