/*
 * Draws one grey dot per adapter page and a coloured indicator that follows the ViewPager's
 * scroll. attachToViewpager reads the page count and current item and registers a listener. Each
 * onPageScrolled stores the page and its fraction and triggers a redraw. onDraw centres the dot
 * row, then draws the indicator either as one dot or, mid-swipe, as a shrinking source dot and a
 * growing target dot joined by a pinched curve.
 */
package cn.com.obnenex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import cn.com.obnenex.R;

/**
 * 类说明：ViewPager 的圆点指示器。每页一个灰色圆点，当前页为主题色圆点；翻页拖动过程中，
 * 当前圆点缩小、目标圆点放大，两点之间用贝塞尔曲线画出粘连的过渡形状。
 * 通过 attachToViewpager 绑定 ViewPager，圆点个数取自它的 Adapter。
 */
public class BezierBannerDot extends View {

    private final Paint mNormalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * Both are pixels converted once in the constructor from 3dp and 12dp; each centre-to-centre
     * step is 2 * mRadius + mSpacing.
     */
    private final float mRadius;
    private final float mSpacing;
    private int mCount;
    private int mSelectedPosition;
    private float mOffset;
    private ViewPager mViewPager;

    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // ViewPager reports the page left of the visible split plus a 0-to-1 fraction toward
            // the next page, so swiping back from page 2 gives position 1 with an offset falling
            // toward 0.
            mSelectedPosition = position;
            mOffset = positionOffset;
            invalidate();
        }
    };

    public BezierBannerDot(Context context) {
        this(context, null);
    }

    public BezierBannerDot(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        mSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        mNormalPaint.setColor(Color.LTGRAY);
        mSelectedPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    /**
     * 绑定 ViewPager：按其 Adapter 的页数画圆点，并跟随它的滑动。应在设置 Adapter 之后调用；
     * 重复调用（数据刷新后）会先解除上一次的绑定。
     */
    public void attachToViewpager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mViewPager = viewPager;
        // A ViewPager without an adapter yields zero dots, and onDraw then draws nothing.
        mCount = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        mSelectedPosition = viewPager.getCurrentItem();
        // Resetting the offset makes the next frame show a single dot on the current item until a
        // scroll callback arrives.
        mOffset = 0;
        viewPager.addOnPageChangeListener(mPageChangeListener);
        // A new layout pass is needed because the measured width depends on mCount.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 4 dots with a 3px radius and 12px spacing need 4*6 + 3*12 = 60px plus padding;
        // Math.max keeps the gap count at zero when there are no dots.
        int width = (int) (mCount * mRadius * 2 + Math.max(0, mCount - 1) * mSpacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (mRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCount == 0) {
            return;
        }
        float contentWidth = mCount * mRadius * 2 + (mCount - 1) * mSpacing;
        // The row is centred in the full view width, with padding ignored; startX is the first
        // dot's centre, hence the added radius.
        float startX = (getWidth() - contentWidth) / 2f + mRadius;
        float cy = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            canvas.drawCircle(startX + i * (mRadius * 2 + mSpacing), cy, mRadius, mNormalPaint);
        }
        float fromX = startX + mSelectedPosition * (mRadius * 2 + mSpacing);
        // A zero offset means the pager is at rest, and the last page has no next dot to blend
        // into, so both cases get one plain dot.
        if (mOffset == 0 || mSelectedPosition >= mCount - 1) {
            canvas.drawCircle(fromX, cy, mRadius, mSelectedPaint);
            return;
        }
        float toX = fromX + mRadius * 2 + mSpacing;
        // 源点随偏移缩小，目标点随偏移放大；两圆上下切点之间用以中点为控制点的二次贝塞尔曲线连接。
        float fromRadius = mRadius * (1 - mOffset * 0.5f);
        float toRadius = mRadius * (0.5f + mOffset * 0.5f);
        float midX = (fromX + toX) / 2f;
        // Control points sit 40% of the smaller radius from the centre line, which pulls both
        // curves inward so the joining shape is narrower than either dot.
        float neck = Math.min(fromRadius, toRadius) * 0.4f;
        mPath.reset();
        mPath.moveTo(fromX, cy - fromRadius);
        mPath.quadTo(midX, cy - neck, toX, cy - toRadius);
        mPath.lineTo(toX, cy + toRadius);
        mPath.quadTo(midX, cy + neck, fromX, cy + fromRadius);
        mPath.close();
        canvas.drawPath(mPath, mSelectedPaint);
        // These circles are drawn over the path so the flat ends between the tangent points come
        // out rounded.
        canvas.drawCircle(fromX, cy, fromRadius, mSelectedPaint);
        canvas.drawCircle(toX, cy, toRadius, mSelectedPaint);
    }
}
