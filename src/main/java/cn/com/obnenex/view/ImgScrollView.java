/*
 * Scroll view that reports its vertical scroll offset to an optional listener on every scroll
 * change; horizontal values are not passed on.
 */
package cn.com.obnenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 类说明：专题页的 ScrollView。每次滚动把当前纵向滚动距离（像素，向上滚为正）交给
 * SvListener，页面据此缩放顶部的横幅图片。
 */
public class ImgScrollView extends ScrollView {

    public interface SvListener {
        /**
         * f receives the whole-pixel top offset widened to float; 0 means the view is scrolled to
         * the top.
         */
        void onChange(float f);
    }

    private SvListener mListener;

    public ImgScrollView(Context context) {
        super(context);
    }

    public ImgScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImgScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(SvListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            // Only the new offset t is passed, so a listener that needs the scroll direction must
            // keep its own previous value.
            mListener.onChange(t);
        }
    }
}
