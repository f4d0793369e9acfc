/*
 * A BaseToolBar subclass that reports password_tool_bar as its layout and keeps the context it was
 * built with; its view and listener hooks are empty.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.com.obnenex.R;

public class passwordToolbar extends BaseToolBar{

    /**
     * Final, so each of the two constructors must assign it, which both do immediately after
     * delegating to BaseToolBar.
     */
    private final Context mContext;
    private RelativeLayout mBackTask;
    public passwordToolbar(Context context) {
        super(context);
        this.mContext = context;
    }

    public passwordToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    @Override
    protected int getToolBarLayoutID() {
        return R.layout.password_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }
}
