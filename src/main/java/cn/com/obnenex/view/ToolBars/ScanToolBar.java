/*
 * A BaseToolBar subclass that supplies just its layout resource and leaves both hook methods
 * empty.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class ScanToolBar extends BaseToolBar{
    public ScanToolBar(Context context) {
        super(context);
    }

    public ScanToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The id is generated into R from the layout file's name, so the two must stay in step.
     */
    @Override
    protected int getToolBarLayoutID() {
        return R.layout.scan_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }
}
