/*
 * Shows a text passed in by the caller under the "description" extra, with a back control that
 * closes the screen. initView finds the two views, getData fills in the text and setListener wires
 * the back control.
 */
package cn.com.obnenex.ui.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;

public class RuleDescriptionActivity extends BaseActivity {
    private RuleDescriptionActivity iActivity;
    private RelativeLayout mBackTask;
    private TextView mDescription;

    @Override
    protected int setStatusBarColor() {
        return R.color.lucency;
    }

    @Override
    protected void initView() {
        iActivity = this;
        mBackTask = (RelativeLayout) findViewById(R.id.back_task);
        mDescription = (TextView) findViewById(R.id.description);
    }

    @Override
    protected void getData(){
        Bundle extras = getIntent().getExtras();
        // Precondition: the launching intent carries extras, because getExtras is read without a
        // null check; a missing "description" key gives null text.
        String description = extras.getString("description");
        mDescription.setText(description);
    }

    @Override
    protected void setListener(){
        mBackTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through iActivity, which initView sets to this activity.
                iActivity.finishActivity();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.rule_description_layout;
    }


    @Override
    protected void OnActivityPause() {

    }

    @Override
    protected void OnActivityResume() {

    }

    @Override
    protected void OnActivityDestroy() {

    }

    @Override
    protected void setNetworkChanged(int networkType) {

    }

    @Override
    protected boolean isStatusBar() {
        return true;
    }

    @Override
    protected void keyDown() {

    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    public boolean isActivitySlideBack() {
        return false;
    }
}
