/*
 * Web view that ignores touch input on itself, so its content cannot be scrolled by finger and
 * gestures are left to the parent.
 */
package cn.com.obnenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class NoScrollWebView extends WebView {

    public NoScrollWebView(Context context) {
        super(context);
    }

    public NoScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NoScrollWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returning false for every event means none is consumed here, so the web view does no
     * scrolling or tap handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        //重要代码：禁止滑动
        return false;
    }

}
