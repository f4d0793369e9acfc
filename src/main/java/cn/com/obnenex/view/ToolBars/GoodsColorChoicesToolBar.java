/*
 * Supplies the goods_color_choices_tool_bar layout to BaseToolBar and fills neither the view
 * lookup hook nor the listener hook, so everything shown comes from that layout alone.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

/**
 * 商品下单选择颜色
 */

public class GoodsColorChoicesToolBar extends BaseToolBar {
    public GoodsColorChoicesToolBar(Context context) {
        super(context);
    }

    public GoodsColorChoicesToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getToolBarLayoutID() {
        return R.layout.goods_color_choices_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }

}
