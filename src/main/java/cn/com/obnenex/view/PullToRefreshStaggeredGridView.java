/*
 * Adapts a StaggeredGridView to the pull-to-refresh base so it can be pulled vertically at either
 * end. The base asks this class for the inner grid and for whether that grid sits at its top or
 * bottom edge. The inner subclass forwards each overscroll to OverscrollHelper so the base can
 * react at the edges. Every constructor installs a no-op refresh listener, so a refresh does
 * nothing until a caller sets its own.
 */
package cn.com.obnenex.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import cn.com.obnenex.R;

import com.etsy.android.grid.StaggeredGridView;
import com.handmark.pulltorefresh.library.OverscrollHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullToRefreshStaggeredGridView extends PullToRefreshBase<StaggeredGridView> {


    /**
     * One stateless listener shared by all instances; it ignores each refresh.
     */
    private static final OnRefreshListener<StaggeredGridView> defaultOnRefreshListener = new OnRefreshListener<StaggeredGridView>() {

        @Override
        public void onRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
        }

    };

    public PullToRefreshStaggeredGridView(Context context) {
        super(context);
        setOnRefreshListener(defaultOnRefreshListener);
    }

    public PullToRefreshStaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(defaultOnRefreshListener);
    }

    public PullToRefreshStaggeredGridView(Context context, Mode mode) {
        super(context, mode);
        setOnRefreshListener(defaultOnRefreshListener);
    }

    public PullToRefreshStaggeredGridView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
        setOnRefreshListener(defaultOnRefreshListener);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected StaggeredGridView createRefreshableView(Context context, AttributeSet attrs) {
        // Gives the grid a fixed resource id, which Android needs to save and restore a view's
        // state.
        StaggeredGridView gv = new InternalStaggeredGridViewSDK9(context, attrs);
        gv.setId(R.id.gridview);
        return gv;
    }

    @Override
    protected boolean isReadyForPullStart() {
		// A pull from the top is allowed only when the first item is showing and its top edge is
		// not above the grid's top. E.g. scrolling 10 px into item 0 gives a top of -10 and blocks
		// the pull. An empty grid has no child, which also blocks it.
		View firstVisibleChild = getRefreshableView().getChildAt(0);
        return getRefreshableView().getFirstVisiblePosition() == 0 && firstVisibleChild != null
                && firstVisibleChild.getTop() >= 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
    	 // With no children getChildAt(-1) returns null, so the end check fails. An adapter must
    	 // be set. E.g. first position 10, 5 children, 15 items: 15 >= 15 passes if the last
    	 // child's bottom fits within the view height.
    	 int offset = getRefreshableView().getChildCount();
	     View lastVisibleChild = getRefreshableView().getChildAt(offset - 1);
		return getRefreshableView().getFirstVisiblePosition()
				+ getRefreshableView().getChildCount() >= getRefreshableView().getAdapter().getCount()
				&& lastVisibleChild != null
				&& lastVisibleChild.getBottom() <= getRefreshableView().getHeight();
    }

    @Override
    protected void onPtrRestoreInstanceState(Bundle savedInstanceState) {
        super.onPtrRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onPtrSaveInstanceState(Bundle saveState) {
        super.onPtrSaveInstanceState(saveState);
    }

    final class InternalStaggeredGridViewSDK9 extends StaggeredGridView {

        static final float OVERSCROLL_SCALE_FACTOR = 1.5f;

        static final int OVERSCROLL_FUZZY_THRESHOLD = 2;

        public InternalStaggeredGridViewSDK9(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Keeps the grid's own overscroll result and also passes the vertical delta, position and
         * scroll range to OverscrollHelper, so the pull header or footer can follow the
         * overscroll.
         */
        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
            OverscrollHelper.overScrollBy(PullToRefreshStaggeredGridView.this, deltaX, scrollX, deltaY, getScrollRange(), isTouchEvent);
            return returnValue;
        }

        /**
         * Height of the first child beyond the padded visible height, floored at zero. E.g. a 1200
         * px child in a 1000 px grid with 20 px top and bottom padding gives 1200 - 960 = 240.
         * With no children it is 0.
         */
        private int getScrollRange() {
            int scrollRange = 0;
            if (getChildCount() > 0) {
                int childSize = getChildAt(0).getHeight();
                int parentSize = getHeight() - getPaddingBottom() - getPaddingTop();
                scrollRange = Math.max(0, childSize - parentSize);
            }
            return scrollRange;
        }

        /**
         * Any call fails with AbstractMethodError.
         */
        protected void setSelectionInt(int position) {
            throw new AbstractMethodError();
        }
    }
}
