/*
 * Wraps a NoEdgeGlowListView in PullToRefreshBase, with both pull directions enabled in every
 * constructor, and uses the list's scroll position to decide when each end may start a pull.
 */
package cn.com.obnenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import cn.com.obnenex.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 类说明：可上下拉的列表（我的优惠券）。包裹一个无边缘光晕的 ListView，两端都可以拉：
 * 顶部下拉刷新，底部上拉加载下一页；列表滚到顶（或底）时才允许从该端拉动。
 */
public class MyPullToRefreshListView extends PullToRefreshBase<NoEdgeGlowListView> {

    public MyPullToRefreshListView(Context context) {
        super(context);
        setMode(Mode.BOTH);
    }

    public MyPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMode(Mode.BOTH);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected NoEdgeGlowListView createRefreshableView(Context context, AttributeSet attrs) {
        NoEdgeGlowListView listView = new NoEdgeGlowListView(context);
        // 固定 id 让列表能保存和恢复滚动状态。
        listView.setId(R.id.own_pull_refresh_list);
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    @Override
    protected boolean isReadyForPullStart() {
        NoEdgeGlowListView listView = getRefreshableView();
        // With no adapter or no rows, both ends report ready, so an empty list can still be pulled
        // to refresh or to load more.
        if (listView.getAdapter() == null || listView.getAdapter().isEmpty()) {
            return true;
        }
        View first = listView.getChildAt(0);
        // Ready only when position 0 is on screen and its top is not above the top padding; for
        // example, with paddingTop 0, a first child whose top is -5 is partly scrolled off, so a
        // pull is not ready.
        return listView.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= listView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        NoEdgeGlowListView listView = getRefreshableView();
        if (listView.getAdapter() == null || listView.getAdapter().isEmpty()) {
            return true;
        }
        View last = listView.getChildAt(listView.getChildCount() - 1);
        // Example: with 20 rows, last visible position 19, height 800, paddingBottom 0 and a last
        // child bottom of 800, both checks pass; a bottom of 810 fails them.
        return listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1
                && last != null && last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
    }
}
