/*
 * Toolbar view inflated from footprint_tool_bar by the base class in either constructor; both
 * hooks are empty, so no child views are found and no listeners are set.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class FootprintToolBar extends BaseToolBar {

    public FootprintToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public FootprintToolBar(Context context) {
        super(context);

    }

    @Override
    protected int getToolBarLayoutID() {
        return R.layout.footprint_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }

}
