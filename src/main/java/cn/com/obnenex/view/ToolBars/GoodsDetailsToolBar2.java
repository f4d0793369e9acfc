/*
 * Gives BaseToolBar the goods_details_tool_bar2 layout, a separate resource from the one
 * GoodsDetailsToolBar returns, and adds no lookups or listeners of its own.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

/**
 * 商品详情界面头
 */
public class GoodsDetailsToolBar2 extends BaseToolBar {
    public GoodsDetailsToolBar2(Context context) {
        super(context);
    }

    public GoodsDetailsToolBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getToolBarLayoutID() {
        return R.layout.goods_details_tool_bar2;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }

}
