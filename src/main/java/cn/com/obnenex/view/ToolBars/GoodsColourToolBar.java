/*
 * Ties BaseToolBar to the goods_colour_tool_bar layout and adds no view lookups or click handling,
 * so the layout's own XML decides its whole appearance.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class GoodsColourToolBar extends BaseToolBar {
    public GoodsColourToolBar(Context context) {
        super(context);
    }

    public GoodsColourToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getToolBarLayoutID() {
        // The only per-class value; both empty hooks below leave behaviour to the base class.
        return R.layout.goods_colour_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }

}
