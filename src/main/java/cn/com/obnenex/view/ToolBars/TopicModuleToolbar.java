/*
 * A BaseToolBar subclass whose only customization is its layout; both hook methods do nothing.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class TopicModuleToolbar extends BaseToolBar {
    public TopicModuleToolbar(Context context) {
        super(context);
    }

    public TopicModuleToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The id is generated into R from the topic_module_tool_bar file name, so the two must stay in
     * step.
     */
    @Override
    protected int getToolBarLayoutID() {
        return R.layout.topic_module_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }
}
