/*
 * Hands BaseToolBar the goods_comment_tool_bar layout with empty view and listener hooks, adding
 * no behaviour beyond that layout.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

/**
 * 商品评价界面
 */
public class GoodsCommentToolbar extends BaseToolBar {

    /**
     * Only the (Context, AttributeSet) constructor exists, the one used when inflating from XML.
     */
    public GoodsCommentToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getToolBarLayoutID() {
        return R.layout.goods_comment_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }
}
