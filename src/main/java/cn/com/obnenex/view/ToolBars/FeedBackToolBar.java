/*
 * Toolbar view that names feed_back_tool_bar as its layout for the base class to inflate; its view
 * and listener hooks do nothing, leaving the layout as declared.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class FeedBackToolBar extends BaseToolBar {

    public FeedBackToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public FeedBackToolBar(Context context) {
        super(context);

    }

    @Override
    protected int getToolBarLayoutID() {
        return R.layout.feed_back_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }
}
