/*
 * Turns off overscroll effects for this ListView; the one-argument constructor delegates to the
 * two-argument one, so every way of creating it sets the mode.
 */
package cn.com.obnenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 类说明：滚到两端时不显示边缘发光效果的 ListView（下拉刷新列表里使用，
 * 拉动时只显示刷新头/尾，不再叠加系统的光晕）。
 */
public class NoEdgeGlowListView extends ListView {

    public NoEdgeGlowListView(Context context) {
        this(context, null);
    }

    public NoEdgeGlowListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }
}
