/*
 * Toolbar view inflated from binglogin_tool_bar by the base constructor; both hooks are empty, so
 * the layout is shown as declared.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.com.obnenex.R;

import com.bigkoo.alertview.AlertView;

public class BingLoginToolbar extends BaseToolBar {
    /**
     * Assigned after super returns, so it is null while loadView and initListener run inside the
     * base constructor.
     */
    private final Context mContext;
    private static final int ONE = 1;
    private AlertView mAlertView;
    private RelativeLayout mBackTask;

    public BingLoginToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public BingLoginToolbar(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getToolBarLayoutID() {
        return R.layout.binglogin_tool_bar;
    }

    @Override
    protected void loadView() {
    }

    @Override
    protected void initListener() {

    }
}
