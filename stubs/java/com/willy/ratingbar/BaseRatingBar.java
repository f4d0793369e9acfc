/* Stand-in for com.willy.ratingbar (not served): a star rating view drawn in code. XML may use the
 * framework attributes android:numStars (default 5), android:rating, android:stepSize (default 1) and
 * android:isIndicator (true = display only). */
package com.willy.ratingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

/**
 * 类说明：星级评分控件。setRating 显示评分（可为小数，按比例填充）；非 isIndicator 时手指点按 / 滑动改变评分，
 * 按 stepSize 向上取整，变化时回调 OnRatingChangeListener。
 */
public class BaseRatingBar extends View {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }

    private static final int[] ATTRS = {
            android.R.attr.numStars, android.R.attr.rating, android.R.attr.stepSize, android.R.attr.isIndicator
    };
    private static final int COLOR_FILLED = Color.parseColor("#FFB400");
    private static final int COLOR_EMPTY = Color.parseColor("#E0E0E0");

    private int mNumStars;
    private float mRating;
    private float mStepSize;
    private boolean mIsIndicator;
    private OnRatingChangeListener mOnRatingChangeListener;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private final int mDefaultStarSize;
    private final int mGap;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // obtainStyledAttributes 需要按属性 id 升序排列的数组
        int[] sorted = ATTRS.clone();
        Arrays.sort(sorted);
        TypedArray a = context.obtainStyledAttributes(attrs, sorted);
        mNumStars = Math.max(1, a.getInt(indexOf(sorted, android.R.attr.numStars), 5));
        mStepSize = a.getFloat(indexOf(sorted, android.R.attr.stepSize), 1f);
        mIsIndicator = a.getBoolean(indexOf(sorted, android.R.attr.isIndicator), false);
        mRating = clamp(a.getFloat(indexOf(sorted, android.R.attr.rating), 0f));
        a.recycle();
        mDefaultStarSize = dp(20);
        mGap = dp(4);
        if (mStepSize <= 0) {
            mStepSize = 1f;
        }
    }

    private static int indexOf(int[] array, int value) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] == value) {
                return i;
            }
        }
        return -1;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mOnRatingChangeListener = listener;
    }

    public void setRating(float rating) {
        changeRating(rating, false);
    }

    private void changeRating(float rating, boolean fromUser) {
        float value = clamp(rating);
        if (value == mRating) {
            return;
        }
        mRating = value;
        invalidate();
        if (mOnRatingChangeListener != null) {
            mOnRatingChangeListener.onRatingChange(this, mRating, fromUser);
        }
    }

    private float clamp(float rating) {
        return Math.max(0, Math.min(rating, mNumStars));
    }

    // ---------------------------------------------------------------- measure / draw

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = mNumStars * mDefaultStarSize + (mNumStars - 1) * mGap + getPaddingLeft() + getPaddingRight();
        int h = mDefaultStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    private float starSize() {
        float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - (mNumStars - 1) * mGap) / (float) mNumStars;
        float byHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0, Math.min(byWidth, byHeight));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = starSize();
        if (size <= 0) {
            return;
        }
        buildStar(size);
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        for (int i = 0; i < mNumStars; i++) {
            float left = getPaddingLeft() + i * (size + mGap);
            float fill = Math.max(0, Math.min(1, mRating - i));
            int save = canvas.save();
            canvas.translate(left, top);
            mPaint.setColor(COLOR_EMPTY);
            canvas.drawPath(mStar, mPaint);
            if (fill > 0) {
                canvas.clipRect(0, 0, size * fill, size);
                mPaint.setColor(COLOR_FILLED);
                canvas.drawPath(mStar, mPaint);
            }
            canvas.restoreToCount(save);
        }
    }

    /** 五角星路径，外接正方形边长 size */
    private void buildStar(float size) {
        mStar.reset();
        float cx = size / 2f;
        float cy = size / 2f;
        float outer = size / 2f;
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.toRadians(-90 + i * 36);
            float r = i % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle)) + size * 0.05f;
            if (i == 0) {
                mStar.moveTo(x, y);
            } else {
                mStar.lineTo(x, y);
            }
        }
        mStar.close();
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIsIndicator || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP);
                changeRating(ratingAt(event.getX()), true);
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    /** x 处对应的评分：落在第 i 颗星内按星内位置计算，再按 stepSize 向上取整 */
    private float ratingAt(float x) {
        float size = starSize();
        if (size <= 0) {
            return mRating;
        }
        float span = size + mGap;
        float pos = x - getPaddingLeft();
        int index = (int) Math.floor(pos / span);
        float within = Math.max(0, Math.min(1, (pos - index * span) / size));
        float raw = index + within;
        float stepped = (float) Math.ceil(raw / mStepSize) * mStepSize;
        return Math.max(mStepSize, stepped);
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }
}
