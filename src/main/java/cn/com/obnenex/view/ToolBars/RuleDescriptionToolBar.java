/*
 * A BaseToolBar subclass whose one customization is the layout it reports; the view and listener
 * hooks are empty.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class RuleDescriptionToolBar extends BaseToolBar {

    public RuleDescriptionToolBar(Context context) {
        super(context);
    }

    public RuleDescriptionToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Resolved through R at compile time, so renaming the rule_description_tool_bar layout
     * requires updating this line.
     */
    @Override
    protected int getToolBarLayoutID() {
        return R.layout.rule_description_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }
}
