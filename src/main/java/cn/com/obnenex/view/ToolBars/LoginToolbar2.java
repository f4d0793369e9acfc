/*
 * Uses the login_tool_bar2 layout and keeps the constructing Context in mContext, but neither hook
 * looks up views or binds listeners, so the header's behaviour comes from the layout alone.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class LoginToolbar2 extends BaseToolBar {

    private static final int ONE = 1;

    private final Context mContext;

    public LoginToolbar2(Context context) {
        super(context);
        mContext = context;
    }

    public LoginToolbar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }


    @Override
    protected int getToolBarLayoutID() {
        return R.layout.login_tool_bar2;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }

}
