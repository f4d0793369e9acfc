/*
 * Declares the menu-item click callback and otherwise behaves as a plain ListView: both
 * constructors only pass through to ListView, and this class neither stores nor invokes an
 * OnMenuItemClickListener.
 */
package cn.com.obnenex.view.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 类说明：支持左滑菜单的 ListView（购物车）。OnMenuItemClickListener 是菜单项点击的回调：
 * position 为行位置，menu 为该行的菜单，index 为菜单项下标；返回 true 表示点击后保持菜单展开。
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
