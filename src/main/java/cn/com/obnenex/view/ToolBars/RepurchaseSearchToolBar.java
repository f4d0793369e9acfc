/*
 * A BaseToolBar subclass that reports its own layout and keeps the context it was created with;
 * its view and listener hooks are empty.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class RepurchaseSearchToolBar extends BaseToolBar{

    /**
     * Declared final, so each constructor must assign it, which both do right after delegating to
     * BaseToolBar.
     */
    private final Context mContext;

    public RepurchaseSearchToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public RepurchaseSearchToolBar(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected int getToolBarLayoutID() {
        return R.layout.repurchase_search_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }
}
