/* Stand-in for com.gcssloop.widget (not served): a RelativeLayout whose background and children are
 * clipped to rounded corners. The radius comes from the framework attribute android:radius in XML
 * (e.g. android:radius="20dp"); without it the layout is not rounded. */
package com.gcssloop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 类说明：圆角裁剪的 RelativeLayout，背景与子 View 都被裁成圆角矩形。圆角半径取 XML 中的 android:radius。
 */
public class RCRelativeLayout extends RelativeLayout {

    private static final int[] ATTRS = {android.R.attr.radius};

    private final float mRadius;
    private final Path mClipPath = new Path();
    private final RectF mBounds = new RectF();

    public RCRelativeLayout(Context context) {
        this(context, null);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        mRadius = a.getDimension(0, 0);
        a.recycle();
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mBounds.set(0, 0, w, h);
        mClipPath.reset();
        mClipPath.addRoundRect(mBounds, mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        if (mRadius <= 0) {
            super.draw(canvas);
            return;
        }
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
