/*
 * Toolbar view whose whole content comes from the about_tool_bar layout, inflated into it by the
 * base class constructor; the view and listener hooks are left empty.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class AboutToolBar extends BaseToolBar {

    public AboutToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public AboutToolBar(Context context) {
        super(context);

    }

    @Override
    protected int getToolBarLayoutID() {
        return R.layout.about_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }
}
