/*
 * Points BaseToolBar at the photo_search_goods_tool_bar layout and keeps the constructing Context
 * in mContext. Neither hook looks up views nor registers listeners, so any behaviour the header
 * shows comes from the layout resource itself.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

/**
 * 照片搜索商品头部界面
 */

public class PhotoSearchGoodsToolbar extends BaseToolBar {

    private static final int ONE = 1;

    private final Context mContext;

    public PhotoSearchGoodsToolbar(Context context) {
        super(context);
        mContext = context;
    }

    public PhotoSearchGoodsToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }


    @Override
    protected int getToolBarLayoutID() {
        return R.layout.photo_search_goods_tool_bar;
    }

    @Override
    protected void loadView() {
    }

    /**
     * Empty, so no view in this layout reacts to taps through this class.
     */
    @Override
    protected void initListener() {
    }
}
