/*
 * A BaseToolBar subclass whose only customization is the layout resource it reports, with empty
 * view-lookup and listener hooks.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class PurchaseOrderDetailsToolBar extends BaseToolBar{
    public PurchaseOrderDetailsToolBar(Context context) {
        super(context);
    }

    public PurchaseOrderDetailsToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The id is resolved at compile time through R, so renaming or removing this layout file
     * breaks the build here.
     */
    @Override
    protected int getToolBarLayoutID() {
        return R.layout.purchase_order_detiails_toolbar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }
}
