/*
 * ViewPager whose swipe paging can be switched off by a flag that both touch hooks check.
 */
package cn.com.obnenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 类说明：可以关闭手势翻页的 ViewPager。setPagingEnabled(false) 后左右滑动不再翻页，
 * 只能通过 setCurrentItem 切换（首页底部 Tab 等）。默认可以滑动。
 */
public class IfScrollViewPager extends ViewPager {

    private boolean mPagingEnabled = true;

    public IfScrollViewPager(Context context) {
        super(context);
    }

    public IfScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.mPagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With paging off this never intercepts, so children still get every touch, and the &&
        // skips the superclass call entirely.
        return mPagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Drags that reach the pager itself are refused without calling super; setCurrentItem
        // still switches pages because it does not go through touch.
        return mPagingEnabled && super.onTouchEvent(ev);
    }
}
