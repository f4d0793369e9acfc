/*
 * Hands BaseToolBar the public_tool_bar layout with empty view and listener hooks, so the header
 * is only that layout with no taps handled here.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class PublicToolbar extends BaseToolBar {

    public PublicToolbar(Context context) {
        super(context);
    }

    public PublicToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getToolBarLayoutID() {
        return R.layout.public_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }

}
