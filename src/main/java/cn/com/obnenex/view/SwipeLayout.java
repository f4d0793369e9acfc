/*
 * Lays out a full-width content child with a menu child placed past its right edge, and reveals
 * the menu by scrolling this view's own content between 0 and the menu's measured width. Touch
 * handling first decides whether a gesture is a horizontal drag, then follows the finger, and on
 * release a Scroller animates the row fully open or closed. A static list shared by every instance
 * records open rows: open() closes the other listed rows, close() and detaching remove an entry,
 * and attaching re-registers a row that is still scrolled open.
 */
package cn.com.obnenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：左滑显示菜单的条目布局（购物车删除）。第一个子控件是内容，占满宽度；第二个子控件
 * 是菜单，排在内容右侧。向左拖动超过菜单一半宽度后松手展开，否则收回。同一时间只展开一个：
 * 展开前会先收起所有记录在案的已展开条目。
 */
public class SwipeLayout extends ViewGroup {

    /**
     * 当前已展开的条目。
     */
    private static final List<SwipeLayout> sOpenViews = new ArrayList<>();

    /**
     * Drives the settle animation; computeScroll reads its position on each frame.
     */
    private final Scroller mScroller;
    private final int mTouchSlop;
    /**
     * Down position used for the slop test; mLastX is the previous x, so each move scrolls by the
     * change since the last event.
     */
    private float mDownX;
    private float mDownY;
    private float mLastX;
    /**
     * Shared by interception and onTouchEvent, so a release only snaps the row when a drag was
     * actually recognised.
     */
    private boolean mDragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 把条目记为已展开，下次有其他条目展开时会被收起。传 null 时不记录。
     */
    public static void addSwipeView(SwipeLayout swipeLayout) {
        if (swipeLayout != null && !sOpenViews.contains(swipeLayout)) {
            sOpenViews.add(swipeLayout);
        }
    }

    private static void closeOthers(SwipeLayout except) {
        // Loops over a copy because close() removes entries from sOpenViews during the loop.
        for (SwipeLayout view : new ArrayList<>(sOpenViews)) {
            if (view != except) {
                view.close();
            }
        }
    }

    private int getMenuWidth() {
        // The menu width is the fully open scroll position; with no second child it is 0, so open
        // and close both scroll to 0.
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    public void open() {
        closeOthers(this);
        smoothScrollTo(getMenuWidth());
        addSwipeView(this);
    }

    public void close() {
        smoothScrollTo(0);
        sOpenViews.remove(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getScrollX() > 0) {
            addSwipeView(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        sOpenViews.remove(this);
        super.onDetachedFromWindow();
    }

    private void smoothScrollTo(int x) {
        // Animates from the current scroll over 200 ms; invalidate causes a draw, which calls
        // computeScroll.
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Returns false once the animation has finished, which ends the postInvalidate loop.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            height = content.getMeasuredHeight();
        }
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            // 菜单与内容等高，宽度按自身需要。
            int menuWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0, menu.getLayoutParams().width);
            menu.measure(menuWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            content.layout(0, 0, width, content.getMeasuredHeight());
        }
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            // The menu starts at x = width, just off the right edge, so it only shows once scrollX
            // is above 0.
            menu.layout(width, 0, width + menu.getMeasuredWidth(), menu.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastX = mDownX;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // Takes the gesture only when horizontal travel beats both the slop and the
                // vertical travel: with a slop of 16, a move 30 px across and 10 px down is taken,
                // while 10 across and 30 down is not.
                if (dx > mTouchSlop && dx > dy) {
                    // 横向拖动由本布局处理，外层列表不再拦截。
                    mDragging = true;
                    mLastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mLastX = mDownX;
                // Returning true on down keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    // A finger moving left makes mLastX - x positive, so scrollX grows: scrollX
                    // 40, mLastX 300, x 280 gives 60, which is then clamped to 0..menu width.
                    int target = (int) (getScrollX() + (mLastX - ev.getX()));
                    scrollTo(Math.max(0, Math.min(target, getMenuWidth())), 0);
                }
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // Snaps at the halfway point: with a 200 px menu, a release at scrollX 101
                    // opens the row and a release at 100 closes it.
                    if (getScrollX() > getMenuWidth() / 2) {
                        open();
                    } else {
                        close();
                    }
                }
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
