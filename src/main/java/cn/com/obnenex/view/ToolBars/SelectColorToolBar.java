/*
 * A BaseToolBar subclass whose only customization is its layout resource; both hook methods are
 * empty.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class SelectColorToolBar extends BaseToolBar {
    public SelectColorToolBar(Context context) {
        super(context);
    }

    public SelectColorToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The id is resolved through R at compile time, so renaming the select_color_tool_bar file
     * breaks the build here.
     */
    @Override
    protected int getToolBarLayoutID() {
        return R.layout.select_color_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }
}
