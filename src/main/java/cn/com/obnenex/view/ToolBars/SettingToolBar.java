/*
 * A BaseToolBar subclass that only names its layout, leaving the view-lookup and listener hooks
 * empty.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class SettingToolBar extends BaseToolBar{
    public SettingToolBar(Context context) {
        super(context);
    }
    public SettingToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Resolved through R at compile time, so any rename of setting_tool_bar must be reflected
     * here.
     */
    @Override
    protected int getToolBarLayoutID() {
        return R.layout.setting_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }
}
