/*
 * A BaseToolBar subclass that supplies just its layout resource and leaves the view and listener
 * hooks empty.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class UserSettingToolBar extends BaseToolBar{
    public UserSettingToolBar(Context context) {
        super(context);
    }

    public UserSettingToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns user_setting_tool_bar from R, so renaming that layout file requires changing this
     * reference.
     */
    @Override
    protected int getToolBarLayoutID() {
        return R.layout.user_setting_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }
}
