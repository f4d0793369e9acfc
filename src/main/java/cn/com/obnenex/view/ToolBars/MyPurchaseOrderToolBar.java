/*
 * Supplies the my_purchase_order_tool_bar layout to BaseToolBar and fills neither hook, so the
 * header is exactly that layout with no lookups or listeners added here.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

/**
 * 采购订单管理界面头
 */

public class MyPurchaseOrderToolBar extends BaseToolBar {

    public MyPurchaseOrderToolBar(Context context) {
        super(context);
    }

    public MyPurchaseOrderToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getToolBarLayoutID() {
        return R.layout.my_purchase_order_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }

}
