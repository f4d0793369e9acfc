/*
 * A ScrollView that forwards scroll changes and detects when scrolling has stopped by polling.
 * When the finger lifts, onTouchEvent records scrollY and schedules mStopCheck. That check
 * compares the current scrollY with the last sample every 100ms and reschedules itself until two
 * samples match, then reports the stop. A new touch-down or detaching the view cancels any pending
 * check. Scrolls started from code, with no touch lift, never schedule a check.
 */
package cn.com.obnenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 类说明：通知滚动位置和滚动停止的 ScrollView（商品详情页标题栏渐变、导航标签联动）。
 * 手指抬起后每 100ms 检查一次位置，位置不再变化即认为滚动停止：抬手时已经不动回调
 * onScrollStop(true)，惯性滑动结束后停下回调 onScrollStop(false)。
 */
public class ScrollChangedScrollView extends ScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy);

        void onScrollStop(boolean isImmediate);
    }

    /**
     * The polling interval, in milliseconds.
     */
    private static final long CHECK_DELAY = 100;

    private ScrollViewListener mScrollViewListener;
    private int mLastCheckY;
    /**
     * True only until a sample differs from the one before, so it tells a stop already reached at
     * lift-off apart from the end of a fling.
     */
    private boolean mFirstCheck;

    private final Runnable mStopCheck = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            // Lifted at 500: if the next sample is still 500, the check reports
            // onScrollStop(true). If it is 800, the check keeps 800 and polls again; a later 800
            // then reports onScrollStop(false).
            if (y == mLastCheckY) {
                // With no listener, polling simply ends.
                if (mScrollViewListener != null) {
                    mScrollViewListener.onScrollStop(mFirstCheck);
                }
            } else {
                mLastCheckY = y;
                mFirstCheck = false;
                postDelayed(this, CHECK_DELAY);
            }
        }
    };

    public ScrollChangedScrollView(Context context) {
        super(context);
    }

    public ScrollChangedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollChangedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.mScrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A new touch cancels the pending check, so a stop is never reported in the middle of
            // a drag.
            removeCallbacks(mStopCheck);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mLastCheckY = getScrollY();
            mFirstCheck = true;
            // The old check is removed before posting, so only one check is ever pending.
            removeCallbacks(mStopCheck);
            postDelayed(mStopCheck, CHECK_DELAY);
        }
        // The ScrollView still handles every touch; this method only watches them.
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the callback stops the check from running after the view has left the window.
        removeCallbacks(mStopCheck);
        super.onDetachedFromWindow();
    }
}
