/*
 * Toolbar view filled from account_security_tool_bar, which the base class inflates during
 * construction; both hooks are empty, so no extra views are found and no clicks handled.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class AccountSecurityToolBar extends BaseToolBar {

    public AccountSecurityToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public AccountSecurityToolBar(Context context) {
        super(context);

    }

    @Override
    protected int getToolBarLayoutID() {
        return R.layout.account_security_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }
}
