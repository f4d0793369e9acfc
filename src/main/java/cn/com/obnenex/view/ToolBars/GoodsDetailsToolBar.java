/*
 * Makes BaseToolBar show the goods_details_tool_bar layout and leaves both hooks empty, so no
 * views are looked up and no taps are handled here.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

/**
 * 商品详情界面头
 */
public class GoodsDetailsToolBar extends BaseToolBar {
    public GoodsDetailsToolBar(Context context) {
        super(context);
    }

    public GoodsDetailsToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getToolBarLayoutID() {
        // Changing this id is the only way this class alters what is displayed.
        return R.layout.goods_details_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }

}
