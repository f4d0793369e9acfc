/*
 * A GridLayoutManager whose vertical scrolling can be switched off at runtime.
 */
package cn.com.obnenex.manager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 类说明：可关闭竖向滚动的网格布局管理器（放在外层滚动布局中时关闭）
 */
public class MyGridLayoutManager extends GridLayoutManager {

    private boolean isScrollEnabled = true;

    public MyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold, so enabling never makes a horizontal grid scroll vertically;
        // the flag is read on each check, so setScrollEnabled applies at once.
        return isScrollEnabled && super.canScrollVertically();
    }
}
