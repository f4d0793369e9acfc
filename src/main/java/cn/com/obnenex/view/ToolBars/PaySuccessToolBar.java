/*
 * Returns the pay_success_tool_bar layout to BaseToolBar and leaves both hooks as no-ops, so the
 * header is purely that layout.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class PaySuccessToolBar extends BaseToolBar {
    public PaySuccessToolBar(Context context) {
        super(context);
    }

    public PaySuccessToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getToolBarLayoutID() {
        return R.layout.pay_success_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }
}
