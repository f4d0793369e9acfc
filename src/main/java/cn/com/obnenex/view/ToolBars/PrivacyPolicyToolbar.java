/*
 * Supplies BaseToolBar with the privacy_policy_tool_bar layout and implements the view and
 * listener hooks as no-ops, so nothing here looks up views or handles taps.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class PrivacyPolicyToolbar extends BaseToolBar {
    public PrivacyPolicyToolbar(Context context) {
        super(context);
    }

    public PrivacyPolicyToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getToolBarLayoutID() {
        return R.layout.privacy_policy_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }
}
