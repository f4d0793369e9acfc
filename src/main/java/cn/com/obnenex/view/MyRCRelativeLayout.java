/*
 * Clips a RelativeLayout to a rounded rectangle with a 4dp radius through its outline, and draws a
 * rounded stroke over the children in dispatchDraw. No stroke is drawn until setStrokeWidth gives
 * a positive width; the colour starts as black.
 */
package cn.com.obnenex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

/**
 * 类说明：带描边的圆角 RelativeLayout（筛选属性值按钮）。内容按 4dp 圆角裁剪，
 * 在子控件之上画一圈描边，描边颜色和宽度可设置（选中时变色）。
 */
public class MyRCRelativeLayout extends RelativeLayout {

    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Used by both the outline clip and the stroke, so their corners line up.
     */
    private final float mRadius;
    private int mStrokeWidth;

    public MyRCRelativeLayout(Context context) {
        this(context, null);
    }

    public MyRCRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setColor(Color.BLACK);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is built from the view's current width and height.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
            }
        });
        setClipToOutline(true);
    }

    public void setStrokeColor(int color) {
        mStrokePaint.setColor(color);
        invalidate();
    }

    /**
     * 设置描边宽度。参数是尺寸资源 id（如 R.dimen.x2），按当前屏幕换算成像素。
     */
    public void setStrokeWidth(int dimenRes) {
        // Stored in pixels; for example, a 1dp resource at density 3 gives 3, and dispatchDraw
        // uses this stored value.
        mStrokeWidth = getResources().getDimensionPixelSize(dimenRes);
        mStrokePaint.setStrokeWidth(mStrokeWidth);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the stroke lies on top of them.
        super.dispatchDraw(canvas);
        if (mStrokeWidth > 0) {
            // 描边画在视图内侧：矩形向内收半个线宽，整条线都在裁剪区域里。
            float half = mStrokeWidth / 2f;
            // Example: with a 3px stroke on a 100x40 view the rect is (1.5, 1.5, 98.5, 38.5), so
            // the outer edge of the line meets the edge of the view.
            mRect.set(half, half, getWidth() - half, getHeight() - half);
            canvas.drawRoundRect(mRect, mRadius, mRadius, mStrokePaint);
        }
    }
}
