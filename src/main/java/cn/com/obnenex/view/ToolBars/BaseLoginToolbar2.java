/*
 * Toolbar view filled from base_login_tool_bar2 by the base constructor, keeping its own Context
 * reference; both hooks are empty.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class BaseLoginToolbar2 extends BaseToolBar {
    /**
     * Assigned only after super returns, so it is still null while loadView and initListener run
     * inside the base constructor.
     */
    private final Context mContext;

    public BaseLoginToolbar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

    }

    public BaseLoginToolbar2(Context context) {
        super(context);
        mContext = context;

    }

    @Override
    protected int getToolBarLayoutID() {
        return R.layout.base_login_tool_bar2;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {


    }
}
