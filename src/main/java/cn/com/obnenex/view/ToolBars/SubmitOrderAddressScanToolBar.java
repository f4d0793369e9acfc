/*
 * A BaseToolBar subclass that supplies only its layout; the view-lookup and listener hooks contain
 * no code.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class SubmitOrderAddressScanToolBar extends BaseToolBar{
    public SubmitOrderAddressScanToolBar(Context context) {
        super(context);
    }

    public SubmitOrderAddressScanToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns submit_order_address_tool_bar, a name that differs from the class name, resolved at
     * compile time through the generated R class.
     */
    @Override
    protected int getToolBarLayoutID() {
        return R.layout.submit_order_address_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }
}
