/*
 * A plain LinearLayout, not a BaseToolBar, that fills itself from search_tool_bar as soon as
 * either constructor runs.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.com.obnenex.R;

public class SearchToolBar extends LinearLayout {
    private final Context mContext;

    public SearchToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }
    public SearchToolBar(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    /**
     * Reads mContext, so both constructors assign it before calling here; passing this as root
     * attaches the inflated views directly under this layout.
     */
    private void initView() {
        LayoutInflater.from(this.mContext).inflate(R.layout.search_tool_bar, this);
    }
}
