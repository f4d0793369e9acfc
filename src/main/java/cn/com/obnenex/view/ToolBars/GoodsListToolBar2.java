/*
 * Supplies BaseToolBar with the goods_list_bar2 layout, kept apart from goods_list_bar, and
 * registers no views or listeners beyond what the layout itself provides.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

/**
 * 商品列表界面头
 */

public class GoodsListToolBar2 extends BaseToolBar {
    public GoodsListToolBar2(Context context) {
        super(context);
    }

    public GoodsListToolBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getToolBarLayoutID() {
        return R.layout.goods_list_bar2;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }

}
