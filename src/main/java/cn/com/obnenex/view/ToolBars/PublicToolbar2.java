/*
 * Gives BaseToolBar the public_tool_bar2 layout, a separate resource from public_tool_bar, and
 * adds no lookups or listeners of its own.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class PublicToolbar2 extends BaseToolBar {

    public PublicToolbar2(Context context) {
        super(context);
    }

    public PublicToolbar2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getToolBarLayoutID() {
        return R.layout.public_tool_bar2;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }

}
