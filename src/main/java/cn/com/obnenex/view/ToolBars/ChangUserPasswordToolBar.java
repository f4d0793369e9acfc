/*
 * Toolbar view whose content is the chang_user_password_tool_bar layout, inflated into this
 * LinearLayout by the base constructor; neither hook finds views or registers listeners.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class ChangUserPasswordToolBar extends BaseToolBar {

    public ChangUserPasswordToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ChangUserPasswordToolBar(Context context) {
        super(context);

    }

    @Override
    protected int getToolBarLayoutID() {
        return R.layout.chang_user_password_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }
}
