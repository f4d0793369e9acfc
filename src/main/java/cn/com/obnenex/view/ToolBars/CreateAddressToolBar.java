/*
 * Toolbar view inflated from create_the_receiving_address_tool_bar by the base constructor;
 * loadView and initListener are empty, so the toolbar is the declared layout with no code-side
 * setup.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class CreateAddressToolBar extends BaseToolBar {

    public CreateAddressToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CreateAddressToolBar(Context context) {
        super(context);

    }

    @Override
    protected int getToolBarLayoutID() {
        return R.layout.create_the_receiving_address_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }
}
