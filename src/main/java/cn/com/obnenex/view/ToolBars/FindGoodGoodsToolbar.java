/*
 * Toolbar view whose layout, find_good_goods_tool_bar, is inflated into it by the base
 * constructor; the empty loadView and initListener add no view lookups or click handling.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class FindGoodGoodsToolbar extends BaseToolBar {

    public FindGoodGoodsToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public FindGoodGoodsToolbar(Context context) {
        super(context);

    }

    @Override
    protected int getToolBarLayoutID() {
        return R.layout.find_good_goods_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }

}
