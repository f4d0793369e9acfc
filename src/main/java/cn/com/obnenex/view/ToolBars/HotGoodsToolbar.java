/*
 * Points BaseToolBar at the hot_goods_tool_bar layout and leaves both hooks empty, so no views are
 * looked up and no taps are handled here.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

/**
 * 热门列表
 */

public class HotGoodsToolbar extends BaseToolBar {

    public HotGoodsToolbar(Context context) {
        super(context);
    }

    public HotGoodsToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getToolBarLayoutID() {
        return R.layout.hot_goods_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }
}
