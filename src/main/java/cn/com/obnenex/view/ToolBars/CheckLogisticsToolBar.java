/*
 * Toolbar view that supplies check_logistics_tool_bar to the base class, which inflates it in
 * either constructor and then calls the two hooks, both left empty here.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class CheckLogisticsToolBar extends BaseToolBar {

    public CheckLogisticsToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CheckLogisticsToolBar(Context context) {
        super(context);

    }

    @Override
    protected int getToolBarLayoutID() {
        return R.layout.check_logistics_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }
}
