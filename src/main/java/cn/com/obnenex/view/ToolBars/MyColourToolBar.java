/*
 * Ties BaseToolBar to the my_colour_tool_bar layout and leaves both hooks empty, so no child views
 * are cached and no click handling is added.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

/**
 * 我的色彩界面头
 */

public class MyColourToolBar extends BaseToolBar {

    public MyColourToolBar(Context context) {
        super(context);
    }

    public MyColourToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getToolBarLayoutID() {
        // Changing this id is the only way this class alters what is displayed.
        return R.layout.my_colour_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }

}
