/*
 * Keeps an outer scroll view from taking over drags that start on this container. While a finger
 * is down or moving, it asks the scroll view set through setScrollView not to intercept. On lift
 * or cancel, it lets interception resume. With no scroll view set, touches pass through with no
 * extra handling.
 */
package cn.com.obnenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 类说明：地图外层容器。地图放在滚动页面里时，手指按在地图上期间让外层 ScrollView 不再拦截
 * 触摸事件，地图可以自由拖动；手指抬起或取消后交还给 ScrollView。
 */
public class BaiduMapContainer extends LinearLayout {

    private MyScrollview mScrollView;

    public BaiduMapContainer(Context context) {
        super(context);
    }

    public BaiduMapContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置外层的滚动视图；未设置时触摸照常交给父布局处理。
     */
    public void setScrollView(MyScrollview scrollView) {
        this.mScrollView = scrollView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mScrollView != null) {
            // getActionMasked strips the pointer index, so a second finger's POINTER_DOWN or
            // POINTER_UP matches neither branch and leaves the request unchanged.
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                mScrollView.requestDisallowInterceptTouchEvent(true);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mScrollView.requestDisallowInterceptTouchEvent(false);
            }
        }
        // The event is always handed on to the normal dispatch; this method only changes the outer
        // view's interception and never consumes the touch itself.
        return super.dispatchTouchEvent(ev);
    }
}
