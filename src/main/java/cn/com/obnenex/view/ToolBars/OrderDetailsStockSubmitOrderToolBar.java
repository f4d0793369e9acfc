/*
 * Supplies BaseToolBar with the order_details_stock_submit_order_tool_bar layout and implements
 * both hooks as no-ops, so the header is that layout with no lookups or click handling added.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class OrderDetailsStockSubmitOrderToolBar extends BaseToolBar {
    public OrderDetailsStockSubmitOrderToolBar(Context context) {
        super(context);
    }

    public OrderDetailsStockSubmitOrderToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getToolBarLayoutID() {
        return R.layout.order_details_stock_submit_order_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }

}
