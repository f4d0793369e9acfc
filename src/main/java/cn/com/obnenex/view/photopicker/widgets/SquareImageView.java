/*
 * Sizes an image view as a fixed square computed once at construction: screen width in pixels,
 * minus 4 dp in pixels, divided by three, so three views fit across a row.
 */
package cn.com.obnenex.view.photopicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.com.obnenex.view.photopicker.utils.OtherUtils;

/**
 * 正方形图片视图，边长为屏幕宽度减去间距后的三分之一
 */
public class SquareImageView extends AppCompatImageView {
    int mWidth;
    Context mContext;
    public SquareImageView(Context context) {
        this(context,null);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Integer division truncates; if the screen is 1080 px and dip2px returns 12, each side is
        // (1080 - 12) / 3 = 356 px.
        mWidth = (OtherUtils.getWidthInPx(mContext) - OtherUtils.dip2px(mContext, 4)) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both measure specs are ignored, so the parent's constraints never change this view's
        // size.
        setMeasuredDimension(mWidth,mWidth);
    }
}
