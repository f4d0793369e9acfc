/*
 * Toolbar view built from the common_tool_bar layout; the base class inflates it at construction,
 * and the empty hooks mean no child views are looked up or wired.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class CommonToolBar extends BaseToolBar {

    public CommonToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CommonToolBar(Context context) {
        super(context);

    }

    @Override
    protected int getToolBarLayoutID() {
        return R.layout.common_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }

}
