/*
 * A BaseToolBar subclass that differs from its parent only in the layout it reports; both hook
 * methods are empty.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.com.obnenex.R;

public class RegisterToolbar extends BaseToolBar{
    private RelativeLayout mBackTask;
    public RegisterToolbar(Context context) {
        super(context);
    }

    public RegisterToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the register_tool_bar resource id; any change to the layout's file name has to be
     * made here too, since R is generated from it.
     */
    @Override
    protected int getToolBarLayoutID() {
        return R.layout.register_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }
}
