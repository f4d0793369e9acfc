/*
 * Gives BaseToolBar the new_order_state_details_tool_bar layout, separate from
 * order_state_details_tool_bar, and leaves both hooks empty so no views or taps are handled here.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class NewOrderStateDetailsToolBar extends BaseToolBar {
    public NewOrderStateDetailsToolBar(Context context) {
        super(context);
    }

    public NewOrderStateDetailsToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getToolBarLayoutID() {
        return R.layout.new_order_state_details_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }
}
