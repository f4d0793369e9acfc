/*
 * Toolbar view built from the after_serive_tool_bar layout, which the base class inflates when
 * either constructor runs; loadView and initListener are empty, so nothing is looked up or wired.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class AfterServiceToolBar extends BaseToolBar {

    public AfterServiceToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public AfterServiceToolBar(Context context) {
        super(context);

    }

    @Override
    protected int getToolBarLayoutID() {
        return R.layout.after_serive_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }
}
