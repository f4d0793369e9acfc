/*
 * Makes BaseToolBar use the panic_buying_tool_bar layout and stores the constructing Context in
 * mContext. Both hooks are empty, so no views are cached and no taps are handled beyond what the
 * layout itself provides.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

/**
 * 抢购界面头部类
 */

public class PanicBuyingToolbar extends BaseToolBar {

    private static final int ONE = 1;

    private final Context mContext;

    public PanicBuyingToolbar(Context context) {
        super(context);
        mContext = context;
    }

    public PanicBuyingToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected int getToolBarLayoutID() {
        // Changing this id is the only way this class alters what is displayed.
        return R.layout.panic_buying_tool_bar;
    }

    @Override
    protected void loadView() {
    }

    @Override
    protected void initListener() {
    }
}
