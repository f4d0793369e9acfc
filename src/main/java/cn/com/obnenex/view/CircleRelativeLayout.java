/*
 * Relative layout that paints a filled circle behind its children, centred in the view with a
 * radius of half the shorter side. Its colour and alpha setters store the value and request a
 * redraw.
 */
package cn.com.obnenex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 类说明：圆形背景的 RelativeLayout。背景是以视图中心为圆心、短边一半为半径的实心圆，
 * 颜色由 setColor 设置，透明度由 setAlhpa（0 全透明，255 不透明）设置。
 */
public class CircleRelativeLayout extends RelativeLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Opaque white is used until the setters are called.
     */
    private int mColor = Color.WHITE;
    private int mAlpha = 255;

    public CircleRelativeLayout(Context context) {
        this(context, null);
    }

    public CircleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroup 默认不调用 onDraw，这里打开才能画出圆形背景。
        setWillNotDraw(false);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        this.mColor = color;
        invalidate();
    }

    /**
     * 圆形背景的透明度，取值 0 到 255。
     */
    public void setAlhpa(int alpha) {
        this.mAlpha = alpha;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(mColor);
        // setAlpha 要在 setColor 之后，否则会被颜色自带的透明度覆盖。
        mPaint.setAlpha(mAlpha);
        // Example: a 200 by 120 view gets a circle of radius 60 centred at (100, 60), touching the
        // top and bottom edges.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // Children are drawn after onDraw, so the circle always stays behind them.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
        super.onDraw(canvas);
    }
}
