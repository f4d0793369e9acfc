/*
 * A BaseToolBar subclass whose only customization is its layout resource; view and listener hooks
 * are empty.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class SubmitOrderToolBar extends BaseToolBar{
    public SubmitOrderToolBar(Context context) {
        super(context);
    }

    public SubmitOrderToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The id comes from R at compile time, so renaming the submit_order_tool_bar file breaks this
     * reference.
     */
    @Override
    protected int getToolBarLayoutID() {
        return R.layout.submit_order_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }
}
