/*
 * Points BaseToolBar at the my_scores_tool_bar layout and leaves its view and listener hooks
 * empty, so the layout alone decides appearance and behaviour.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

/**
 * 我的积分详情界面头
 */

public class MyScoresToolBar extends BaseToolBar {

    public MyScoresToolBar(Context context) {
        super(context);
    }

    public MyScoresToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getToolBarLayoutID() {
        return R.layout.my_scores_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }

}
