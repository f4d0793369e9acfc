/*
 * Draws a drawable through an image matrix built from two parts: a base matrix that fits the whole
 * image centred in the view, and a supplementary matrix that holds the user's zoom and pan. The
 * gesture detectors and setScale edit only the supplementary matrix. Every change goes through
 * applyMatrix, which combines the two, shifts the result so the image is centred or covers the
 * view edges, and hands it to the ImageView. The scale is read from the supplementary matrix, so 1
 * is the fitted size; a new drawable resets zoom and pan, and a size change only refits the base.
 */
package cn.com.obnenex.view.photoView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 类说明：可缩放的图片控件。图片先按 fitCenter 完整显示（缩放倍数 1），之后可以双指缩放、
 * 单指拖动、双击在 1 倍和 2 倍之间切换，也可用 setScale 直接设置倍数。倍数限制在 1 到 8 之间，
 * 拖动时图片边缘不会离开控件范围。
 */
public class PhotoView extends AppCompatImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 8f;

    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * The combined base-then-supplementary matrix that is actually drawn.
     */
    private final Matrix mDrawMatrix = new Matrix();
    /**
     * Scratch buffers reused when reading matrix values and mapping the image bounds.
     */
    private final float[] mValues = new float[9];
    private final RectF mRect = new RectF();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The image matrix is only honoured with scale type MATRIX.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are the scroll offsets, the reverse of finger motion, so negating
                // them moves the image with the finger.
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 2x a double tap zooms to 2x, otherwise back to 1x; at 3x this gives a
                // factor of 1/3 around the tapped point.
                float target = getScale() < 2f ? 2f : MIN_SCALE;
                zoomBy(target / getScale(), e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    /**
     * 当前缩放倍数（相对于完整显示时）。
     */
    public float getScale() {
        mSuppMatrix.getValues(mValues);
        // Only scaling and translation are applied, always equal on both axes, so the x scale
        // entry is the zoom level.
        return mValues[Matrix.MSCALE_X];
    }

    /**
     * 以控件中心为焦点缩放到 scale 倍（1 为完整显示），超出 1 到 8 时取边界值。
     */
    public void setScale(float scale) {
        zoomBy(scale / getScale(), getWidth() / 2f, getHeight() / 2f);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Clamps the resulting scale and recomputes the factor so the limit is hit exactly: at 6x
        // a factor of 2 aims for 12x, is clamped to 8x, and is applied as 8/6.
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, getScale() * factor));
        float realFactor = target / getScale();
        mSuppMatrix.postScale(realFactor, realFactor, focusX, focusY);
        applyMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // 布局里写了 src 时，父类构造方法会先调用这里，此时本类字段还没有初始化。
        if (mSuppMatrix != null) {
            mSuppMatrix.reset();
            updateBaseMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    /**
     * 基础矩阵：把图片按 fitCenter 放进控件。
     */
    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        // Waits for a drawable with a real size and a laid-out view; onSizeChanged calls again
        // once the size is known.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        mBaseMatrix.setRectToRect(
                new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        applyMatrix();
    }

    /**
     * 修正平移：图片比控件小的方向居中，比控件大的方向不留空边。然后把矩阵交给 ImageView。
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // The first combination only measures where the image would land.
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        mRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mDrawMatrix.mapRect(mRect);
        float dx = 0;
        float dy = 0;
        // For a 1000 px view and an image mapped 600 wide at left 100: dx = 200 - 100 = 100, which
        // centres it.
        if (mRect.width() <= getWidth()) {
            dx = (getWidth() - mRect.width()) / 2f - mRect.left;
        } else if (mRect.left > 0) {
            dx = -mRect.left;
        } else if (mRect.right < getWidth()) {
            dx = getWidth() - mRect.right;
        }
        if (mRect.height() <= getHeight()) {
            dy = (getHeight() - mRect.height()) / 2f - mRect.top;
        } else if (mRect.top > 0) {
            dy = -mRect.top;
        } else if (mRect.bottom < getHeight()) {
            dy = getHeight() - mRect.bottom;
        }
        // The correction is folded into the supplementary matrix so later gestures start from the
        // corrected position; the draw matrix is then rebuilt.
        mSuppMatrix.postTranslate(dx, dy);
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDrawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // Skipped while pinching, so two-finger movement is not also applied as a pan.
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        // 放大后拖动图片时，不让外层（如 ViewPager）抢走手势。
        if (getParent() != null) {
            // The parent may intercept only at fitted size with one finger down.
            getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE || event.getPointerCount() > 1);
        }
        // Always consumes the event so the detectors see the whole gesture.
        return true;
    }
}
