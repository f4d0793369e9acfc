/*
 * A BaseToolBar subclass whose only customization is its layout resource, with no views bound and
 * no listeners set.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class RepurchaseToolBar extends BaseToolBar{
    public RepurchaseToolBar(Context context) {
        super(context);
    }

    public RepurchaseToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout id comes from the generated R class, so a renamed layout file fails to compile
     * here.
     */
    @Override
    protected int getToolBarLayoutID() {
        return R.layout.repurchase_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }
}
