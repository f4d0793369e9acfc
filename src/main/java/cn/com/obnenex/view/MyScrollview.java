/*
 * A plain ScrollView subclass that exposes the three standard constructors and changes no
 * behaviour; children share gestures with it through the standard
 * requestDisallowInterceptTouchEvent call.
 */
package cn.com.obnenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 类说明：订单详情页的滚动视图。内嵌地图时由 BaiduMapContainer 在手指按住地图期间
 * 请求它不拦截触摸（requestDisallowInterceptTouchEvent），其余时候按普通 ScrollView 滚动。
 */
public class MyScrollview extends ScrollView {

    public MyScrollview(Context context) {
        super(context);
    }

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
