/*
 * A BaseToolBar subclass that reports its own layout and leaves both hooks for views and listeners
 * empty.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class SuperValueGroupToolbar extends BaseToolBar {

    public SuperValueGroupToolbar(Context context) {
        super(context);
    }

    public SuperValueGroupToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns super_value_group_tool_bar from R; the reference is checked at compile time against
     * the layout file's name.
     */
    @Override
    protected int getToolBarLayoutID() {
        return R.layout.super_value_group_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }
}
