/*
 * A BaseToolBar subclass that supplies only its layout resource; the view-lookup and listener
 * hooks are left empty.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class RedeemPointsToolbar extends BaseToolBar {
    public RedeemPointsToolbar(Context context) {
        super(context);
    }

    public RedeemPointsToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Resolved through R at compile time, so this reference must follow any rename of the layout
     * file.
     */
    @Override
    protected int getToolBarLayoutID() {
        return R.layout.redeem_points_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }
}
