/*
 * A BaseToolBar subclass that reports its layout and otherwise adds nothing, with empty view and
 * listener hooks.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class SelectCouponToolBar extends BaseToolBar {
    public SelectCouponToolBar(Context context) {
        super(context);
    }

    public SelectCouponToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the select_coupon_tool_bar id; R is generated from the layout file name, so both
     * must match.
     */
    @Override
    protected int getToolBarLayoutID() {
        return R.layout.select_coupon_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }
}
