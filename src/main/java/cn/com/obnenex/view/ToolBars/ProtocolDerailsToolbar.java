/*
 * Uses the protocol_derails_tool_bar layout and, in loadView, caches its back_protocol_derails
 * view in mBackTask. initListener is empty, so no click handler is attached to that view by this
 * class.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.com.obnenex.R;

public class ProtocolDerailsToolbar extends BaseToolBar {

    private final Context mContext;
    private RelativeLayout mBackTask;


    public ProtocolDerailsToolbar(Context context) {
        super(context);
        mContext = context;
    }

    public ProtocolDerailsToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }


    @Override
    protected void loadView() {
        // A view of any type other than RelativeLayout at this id makes the cast throw
        // ClassCastException.
        mBackTask = (RelativeLayout) findViewById(R.id.back_protocol_derails);
    }

    @Override
    protected int getToolBarLayoutID() {
        return R.layout.protocol_derails_tool_bar;
    }

    @Override
    protected void initListener() {
    }
}
