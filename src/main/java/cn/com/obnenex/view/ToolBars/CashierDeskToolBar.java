/*
 * Toolbar view filled from cashier_desk_tool_bar, which the base constructor inflates before
 * calling the hooks; both hooks are empty, so nothing beyond the inflated layout is set up here.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class CashierDeskToolBar extends BaseToolBar {

    public CashierDeskToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CashierDeskToolBar(Context context) {
        super(context);

    }

    @Override
    protected int getToolBarLayoutID() {
        return R.layout.cashier_desk_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }
}
