/*
 * Returns the goods_list_bar layout to BaseToolBar and implements both hooks as no-ops, so the
 * header is purely whatever that layout defines.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

/**
 * 商品列表界面头
 */

public class GoodsListToolBar extends BaseToolBar {
    public GoodsListToolBar(Context context) {
        super(context);
    }

    public GoodsListToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getToolBarLayoutID() {
        return R.layout.goods_list_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }

}
