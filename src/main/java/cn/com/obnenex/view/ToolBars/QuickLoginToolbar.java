/*
 * Reports quick_login_tool_bar as its layout, finds a RelativeLayout among its child views and
 * attaches a click listener to it; the listener step reads the field the lookup step fills.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.obnenex.R;

public class QuickLoginToolbar extends BaseToolBar {

    private RelativeLayout mBackTask;
    public QuickLoginToolbar(Context context) {
        super(context);
    }
    public QuickLoginToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void loadView() {
        // The cast needs the view with this id to be a RelativeLayout; if the id is absent,
        // findViewById yields null and initListener then throws when it sets the listener.
        mBackTask = (RelativeLayout)findViewById(R.id.quick_login_back_task);
    }
    @Override
    protected void initListener() {
        mBackTask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected int getToolBarLayoutID() {
        return R.layout.quick_login_tool_bar;
    }
}
