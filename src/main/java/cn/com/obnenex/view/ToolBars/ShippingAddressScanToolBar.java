/*
 * A BaseToolBar subclass customized only by its layout resource, with both hook methods left
 * empty.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class ShippingAddressScanToolBar extends BaseToolBar{
    public ShippingAddressScanToolBar(Context context) {
        super(context);
    }

    public ShippingAddressScanToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns shipping_address_tool_bar, whose name differs from the class name; the id is checked
     * at compile time through R.
     */
    @Override
    protected int getToolBarLayoutID() {
        return R.layout.shipping_address_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }
}
