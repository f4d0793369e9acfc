/*
 * Returns the my_attention_tool_bar layout to BaseToolBar with empty view and listener hooks, so
 * the header shows that layout and handles no taps through this class.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

/**
 * 我的关注界面头
 */

public class MyAttentionToolBar extends BaseToolBar {

    public MyAttentionToolBar(Context context) {
        super(context);
    }

    public MyAttentionToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getToolBarLayoutID() {
        return R.layout.my_attention_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }

}
