/*
 * Lets a WebView nested in a scrolling page keep drag gestures while its own content can still
 * scroll in the drag direction, and hands them back to the parent otherwise. Every event still
 * goes on to WebView's own handling after the parent's intercept flag is set.
 */
package cn.com.obnenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 类说明：嵌在商品详情滚动页里的 WebView。网页自身还能滚动时由它处理手势，
 * 滚到顶部或底部后交还给外层容器继续滚动。
 */
public class ItemWebView extends WebView {

    private float mLastY;

    public ItemWebView(Context context) {
        super(context);
    }

    public ItemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // Blocking interception on the down event stops the parent from taking the first
                // moves before the drag direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mLastY;
                mLastY = event.getY();
                // 手指下拉（dy>0）时看能否继续向上滚，上推时看能否继续向下滚。
                boolean canScroll = dy > 0 ? canScrollVertically(-1) : canScrollVertically(1);
                // Example: at the top of the web page a downward drag gives dy=10 and
                // canScrollVertically(-1) is false, so the parent may intercept and scroll the
                // outer container.
                getParent().requestDisallowInterceptTouchEvent(canScroll);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
