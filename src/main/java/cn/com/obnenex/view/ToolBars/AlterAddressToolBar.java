/*
 * Toolbar view whose children come from alter_the_receiving_address_tool_bar, inflated by the base
 * constructor before initListener runs; both overrides are empty, so the layout is shown as
 * declared.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class AlterAddressToolBar extends BaseToolBar {

    public AlterAddressToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public AlterAddressToolBar(Context context) {
        super(context);

    }

    @Override
    protected int getToolBarLayoutID() {
        return R.layout.alter_the_receiving_address_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }
}
