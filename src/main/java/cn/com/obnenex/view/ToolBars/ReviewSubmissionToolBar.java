/*
 * A BaseToolBar subclass that only names its layout; the hooks for looking up views and attaching
 * listeners do nothing.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class ReviewSubmissionToolBar extends BaseToolBar{
    public ReviewSubmissionToolBar(Context context) {
        super(context);
    }

    public ReviewSubmissionToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the review_submission_tool_bar id, checked at compile time through R, so this must
     * track the layout file's name.
     */
    @Override
    protected int getToolBarLayoutID() {
        return R.layout.review_submission_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }
}
