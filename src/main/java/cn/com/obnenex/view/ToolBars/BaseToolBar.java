/*
 * Abstract LinearLayout base: each constructor inflates the subclass layout into this view, then
 * runs loadView and initListener in that order.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public abstract class BaseToolBar extends LinearLayout {

    private final Context mContext;

    public BaseToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // These calls run during super construction, so subclass fields are not yet assigned when
        // the hooks execute.
        initView();
        initListener();
    }

    public BaseToolBar(Context context) {
        super(context);
        mContext = context;
        initView();
        initListener();
    }


    private void initView() {

        // Passing this as the root attaches the inflated children directly to this LinearLayout.
        LayoutInflater.from(mContext).inflate(getToolBarLayoutID(), this);
        loadView();
    }

    protected abstract int getToolBarLayoutID();

    protected abstract void loadView();

    protected abstract void initListener();
}
