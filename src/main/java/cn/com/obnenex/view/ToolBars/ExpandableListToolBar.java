/*
 * Toolbar view filled from expandable_list_tool_bar when the base constructor runs; since both
 * hooks are empty, its children are shown as the layout declares them and no listeners are
 * attached.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class ExpandableListToolBar extends BaseToolBar {

    public ExpandableListToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ExpandableListToolBar(Context context) {
        super(context);

    }

    @Override
    protected int getToolBarLayoutID() {
        return R.layout.expandable_list_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }

}
