/* Stand-in for com.jwenfeng.library.pulltorefresh (not served): a FrameLayout that lets its content be
 * pulled down (refresh) or up (load more) with a text header / footer built in code. */
package com.jwenfeng.library.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 类说明：下拉刷新、上拉加载布局。XML 里的子 View 是内容；内容已滑到顶部时下拉、滑到底部时上拉，
 * 拉过头部高度再松手即回调 BaseRefreshListener.refresh() / loadMore()，并停在刷新位置，
 * 直到 finishRefresh() / finishLoadMore()。
 */
public class PullToRefreshLayout extends FrameLayout {

    private static final int IDLE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING = 4;

    /** 手指移动距离与内容移动距离之比 */
    private static final float DRAG_RATE = 0.5f;

    /**
     * The header and footer are plain text views built in code; the library shows its own refresh
     * header and footer views and lets the app replace them through setters, which this stub does
     * not offer.
     */
    private TextView mHeader;
    private TextView mFooter;
    private BaseRefreshListener mRefreshListener;
    private boolean mCanRefresh = true;
    private boolean mCanLoadMore = true;
    private int mState = IDLE;
    private float mOffset;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private final int mTouchSlop;
    private final int mIndicatorHeight;
    private ValueAnimator mAnimator;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());
        mHeader = indicator(context, Gravity.TOP);
        mFooter = indicator(context, Gravity.BOTTOM);
        addView(mHeader);
        addView(mFooter);
        applyOffset();
    }

    private TextView indicator(Context context, int gravity) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.GRAY);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mIndicatorHeight, gravity));
        return tv;
    }

    public void setRefreshListener(BaseRefreshListener refreshListener) {
        mRefreshListener = refreshListener;
    }

    /** 是否允许下拉刷新 */
    public void setCanRefresh(boolean canRefresh) {
        mCanRefresh = canRefresh;
    }

    /** 是否允许上拉加载 */
    public void setCanLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
    }

    /** 结束刷新，头部收回 */
    public void finishRefresh() {
        if (mState == REFRESHING) {
            mState = IDLE;
            animateTo(0);
        }
    }

    /** 结束加载更多，底部收回 */
    public void finishLoadMore() {
        if (mState == LOADING) {
            mState = IDLE;
            animateTo(0);
        }
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = mLastY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return tryStartPull(ev.getX(), ev.getY());
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 内容不接收触摸（如空列表）时也能下拉
                mDownX = ev.getX();
                mDownY = mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mState != PULL_DOWN && mState != PULL_UP) {
                    tryStartPull(ev.getX(), ev.getY());
                    return true;
                }
                float y = ev.getY();
                float offset = mOffset + (y - mLastY) * DRAG_RATE;
                mLastY = y;
                if (mState == PULL_DOWN) {
                    offset = Math.max(0, Math.min(offset, mIndicatorHeight * 3));
                } else {
                    offset = Math.min(0, Math.max(offset, -mIndicatorHeight * 3));
                }
                setOffset(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return true;
        }
    }

    private boolean tryStartPull(float x, float y) {
        if (mState != IDLE) {
            return false;
        }
        float dy = y - mDownY;
        if (Math.abs(dy) < mTouchSlop || Math.abs(dy) < Math.abs(x - mDownX)) {
            return false;
        }
        if (dy > 0 && mCanRefresh && !canContentScroll(-1)) {
            mState = PULL_DOWN;
        } else if (dy < 0 && mCanLoadMore && !canContentScroll(1)) {
            mState = PULL_UP;
        } else {
            return false;
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mLastY = y;
        return true;
    }

    private void release() {
        if (mState == PULL_DOWN && mOffset >= mIndicatorHeight) {
            mState = REFRESHING;
            animateTo(mIndicatorHeight);
            if (mRefreshListener != null) {
                mRefreshListener.refresh();
            }
        } else if (mState == PULL_UP && -mOffset >= mIndicatorHeight) {
            mState = LOADING;
            animateTo(-mIndicatorHeight);
            if (mRefreshListener != null) {
                mRefreshListener.loadMore();
            }
        } else if (mState == PULL_DOWN || mState == PULL_UP) {
            mState = IDLE;
            animateTo(0);
        }
    }

    /** 内容（或其中任一可见的可滚动子 View）能否继续向 direction 方向滚动 */
    private boolean canContentScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter && canScroll(child, direction)) {
                return true;
            }
        }
        return false;
    }

    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        // 文字被裁切的 TextView 也报告可滚动，但没有移动方法时手指滚不动它
        if (view instanceof TextView && ((TextView) view).getMovementMethod() == null) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- offset

    private void animateTo(float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void setOffset(float offset) {
        mOffset = offset;
        applyOffset();
    }

    private void applyOffset() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                child.setTranslationY(mOffset);
            }
        }
        mHeader.setTranslationY(Math.max(mOffset, 0) - mIndicatorHeight);
        mFooter.setTranslationY(mIndicatorHeight + Math.min(mOffset, 0));
        if (mState == REFRESHING) {
            mHeader.setText("正在刷新...");
        } else {
            mHeader.setText(mOffset >= mIndicatorHeight ? "释放立即刷新" : "下拉刷新");
        }
        if (mState == LOADING) {
            mFooter.setText("正在加载...");
        } else {
            mFooter.setText(-mOffset >= mIndicatorHeight ? "释放加载更多" : "上拉加载更多");
        }
    }
}
