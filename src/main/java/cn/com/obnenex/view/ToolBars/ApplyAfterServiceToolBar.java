/*
 * Toolbar view that hands apply_after_service_tool_bar to the base class, whose constructor
 * inflates it into this LinearLayout; no child views are looked up and no listeners are attached
 * here.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class ApplyAfterServiceToolBar extends BaseToolBar {

    public ApplyAfterServiceToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ApplyAfterServiceToolBar(Context context) {
        super(context);

    }

    @Override
    protected int getToolBarLayoutID() {
        return R.layout.apply_after_service_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }

}
