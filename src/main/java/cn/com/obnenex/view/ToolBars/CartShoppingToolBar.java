/*
 * Toolbar view that returns cart_shopping_tool_bar for the base class to inflate during
 * construction; with empty loadView and initListener it adds no lookups or click handling of its
 * own.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class CartShoppingToolBar extends BaseToolBar {

    public CartShoppingToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CartShoppingToolBar(Context context) {
        super(context);

    }

    @Override
    protected int getToolBarLayoutID() {
        return R.layout.cart_shopping_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }
}
