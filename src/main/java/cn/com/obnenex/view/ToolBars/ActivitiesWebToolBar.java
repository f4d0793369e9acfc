/*
 * Toolbar view that supplies activities_web_tool_bar as its layout; the base class constructor
 * inflates it as children of this LinearLayout, and the empty hooks add no lookups or listeners.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class ActivitiesWebToolBar extends BaseToolBar {

    public ActivitiesWebToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ActivitiesWebToolBar(Context context) {
        super(context);

    }

    @Override
    protected int getToolBarLayoutID() {
        return R.layout.activities_web_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }

}
