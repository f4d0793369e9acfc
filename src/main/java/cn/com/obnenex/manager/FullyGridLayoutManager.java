/*
 * A GridLayoutManager that turns on auto-measure, so a wrap_content RecyclerView grows to fit
 * every row, and refuses vertical scrolling so the outer scroll view scrolls.
 */
package cn.com.obnenex.manager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 类说明：嵌套在滚动布局中的网格，高度随内容撑开，自身不滚动
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
