/*
 * Wraps only the Context it is built with and exposes it, so menu-click callbacks can reach that
 * context.
 */
package cn.com.obnenex.view.swipemenulistview;

import android.content.Context;

/**
 * 类说明：SwipeMenuListView 中一行左滑后露出的菜单，OnMenuItemClickListener 回调时传给页面。
 */
public class SwipeMenu {

    private final Context mContext;

    public SwipeMenu(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
