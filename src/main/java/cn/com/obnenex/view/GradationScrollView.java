/*
 * Scroll view that forwards every scroll position change, together with the previous position, to
 * one optional listener.
 */
package cn.com.obnenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 类说明：把滚动位置通知给监听者的 ScrollView，用于标题栏随滚动距离渐变。
 */
public class GradationScrollView extends ScrollView {

    /**
     * x and y are the new scroll offsets in pixels and oldx and oldy the previous ones; the view
     * is passed so one listener can serve several scroll views.
     */
    public interface ScrollViewListener {
        void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    /**
     * Only one listener is held; setting another replaces it, and null stops the notifications.
     */
    private ScrollViewListener mScrollViewListener;

    public GradationScrollView(Context context) {
        super(context);
    }

    public GradationScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradationScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.mScrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The superclass runs first so the view's own scroll handling is done before the listener
        // reacts.
        super.onScrollChanged(x, y, oldx, oldy);
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
