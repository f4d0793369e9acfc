/*
 * Makes BaseToolBar use the my_rating_tool_bar layout and implements both hooks as no-ops, so no
 * view lookups or click handling come from this class.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

/**
 * 我的评级界面头
 */

public class MyRatingToolBar extends BaseToolBar {

    public MyRatingToolBar(Context context) {
        super(context);
    }

    public MyRatingToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getToolBarLayoutID() {
        return R.layout.my_rating_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }

}
