/* Stand-in for com.haibin.calendarview (not served): a vertical layout holding a CalendarView (and the
 * content below it) that starts with the calendar shrunk to one week row and expands it to the month grid
 * or shrinks it again, by code or by a vertical swipe on the calendar. */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 类说明：日历展开 / 收缩布局，初始收缩为一周。在日历上向上滑收缩为一周、向下滑展开为整月，手势改变状态后回调
 * getCurrentStatus 登记的 SwipeStatus。
 */
public class CalendarLayout extends LinearLayout {

    public interface SwipeStatus {
        void currentStatus();
    }

    private CalendarView mCalendarView;
    private boolean mExpand = true;
    private SwipeStatus mSwipeStatus;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mDownOnCalendar;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mCalendarView = findCalendarView(this);
        // Always starts shrunk to one week. The library instead reads its starting status from the
        // layout's XML attributes.
        shrink();
    }

    private static CalendarView findCalendarView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CalendarView) {
                return (CalendarView) child;
            }
            if (child instanceof ViewGroup) {
                CalendarView found = findCalendarView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** 登记滑动展开 / 收缩后的回调 */
    public void getCurrentStatus(SwipeStatus swipeStatus) {
        mSwipeStatus = swipeStatus;
    }

    public boolean isExpand() {
        return mExpand;
    }

    /** 展开为整月 */
    public void expand() {
        // Switches at once with no animation. The library's expand and shrink animate the change
        // of height.
        mExpand = true;
        if (mCalendarView != null) {
            mCalendarView.setWeekMode(false);
        }
    }

    /** 收缩为一周 */
    public void shrink() {
        mExpand = false;
        if (mCalendarView != null) {
            mCalendarView.setWeekMode(true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownOnCalendar = mCalendarView != null && isOnCalendar(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                return mDownOnCalendar && Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(ev.getX() - mDownX)
                        && (dy < 0 ? mExpand : !mExpand);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && mDownOnCalendar) {
            float dy = ev.getY() - mDownY;
            if (Math.abs(dy) > mTouchSlop) {
                if (dy < 0 && mExpand) {
                    shrink();
                } else if (dy > 0 && !mExpand) {
                    expand();
                } else {
                    return true;
                }
                if (mSwipeStatus != null) {
                    mSwipeStatus.currentStatus();
                }
            }
        }
        return mDownOnCalendar;
    }

    /** 按下点是否在日历上（日历可能不是直接子 View） */
    private boolean isOnCalendar(MotionEvent ev) {
        int[] self = new int[2];
        int[] cal = new int[2];
        getLocationOnScreen(self);
        mCalendarView.getLocationOnScreen(cal);
        float x = ev.getX() + self[0] - cal[0];
        float y = ev.getY() + self[1] - cal[1];
        return x >= 0 && y >= 0 && x < mCalendarView.getWidth() && y < mCalendarView.getHeight();
    }
}
