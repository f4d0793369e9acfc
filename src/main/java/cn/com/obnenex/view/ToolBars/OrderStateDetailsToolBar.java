/*
 * Points BaseToolBar at the order_state_details_tool_bar layout with both hooks empty, so it
 * neither caches child views nor handles any taps.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class OrderStateDetailsToolBar extends BaseToolBar {
    public OrderStateDetailsToolBar(Context context) {
        super(context);
    }

    public OrderStateDetailsToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getToolBarLayoutID() {
        return R.layout.order_state_details_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }

}
