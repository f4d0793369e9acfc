/*
 * Ties BaseToolBar to the order_details_tool_bar layout and leaves view lookup and listener setup
 * empty, so no behaviour is added beyond the layout.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class OrderDetailsToolBar extends BaseToolBar {
    public OrderDetailsToolBar(Context context) {
        super(context);
    }

    public OrderDetailsToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getToolBarLayoutID() {
        return R.layout.order_details_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }

}
