/*
 * A BaseToolBar subclass customized only by the layout it reports, with no view lookup and no
 * listeners.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class ThemeTrendsToolbar extends BaseToolBar {
    public ThemeTrendsToolbar(Context context) {
        super(context);
    }

    public ThemeTrendsToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Resolved through R at compile time, so a rename of theme_trends_tool_bar has to be made here
     * as well.
     */
    @Override
    protected int getToolBarLayoutID() {
        return R.layout.theme_trends_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }
}
