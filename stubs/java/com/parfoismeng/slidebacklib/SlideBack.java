/* Stand-in for com.parfoismeng.slidebacklib (not served): swipe from the left screen edge to go back.
 * register() puts a transparent view over the activity's window; a drag that starts at the left edge
 * shows a growing arrow bubble and, when released far enough, calls the SlideBackCallBack. Touches that
 * do not start at the edge pass through to the activity. */
package com.parfoismeng.slidebacklib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.parfoismeng.slidebacklib.callback.SlideBackCallBack;

/**
 * 类说明：侧滑返回。SlideBack.with(activity)...register() 注册，SlideBack.unregister(activity) 取消。
 * haveScroll 为 true 时箭头跟随手指上下移动，否则停在按下的高度；arrowSize 为箭头大小（dp）。
 */
public class SlideBack {

    private static final String TAG = "slide_back_view";

    private final Activity mActivity;
    private boolean mHaveScroll;
    private SlideBackCallBack mCallBack;
    private float mArrowSize = 8;

    private SlideBack(Activity activity) {
        mActivity = activity;
    }

    public static SlideBack with(Activity activity) {
        return new SlideBack(activity);
    }

    public SlideBack haveScroll(boolean haveScroll) {
        mHaveScroll = haveScroll;
        return this;
    }

    public SlideBack callBack(SlideBackCallBack callBack) {
        mCallBack = callBack;
        return this;
    }

    public SlideBack arrowSize(int arrowSize) {
        mArrowSize = arrowSize;
        return this;
    }

    public void register() {
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        View old = decor.findViewWithTag(TAG);
        if (old != null) {
            decor.removeView(old);
        }
        EdgeView edge = new EdgeView(mActivity, mHaveScroll, mArrowSize, mCallBack);
        edge.setTag(TAG);
        decor.addView(edge, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void unregister(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View edge = decor.findViewWithTag(TAG);
        if (edge != null) {
            decor.removeView(edge);
        }
    }

    /** 覆盖在窗口上的透明 View：只接管从左边缘开始的触摸 */
    private static final class EdgeView extends View {
        private final boolean mHaveScroll;
        private final SlideBackCallBack mCallBack;
        private final float mEdgeWidth;
        private final float mMaxPull;
        private final float mArrowSize;
        private final Paint mBubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mArrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();
        private float mDownX;
        private float mPull;
        private float mY;

        EdgeView(Context context, boolean haveScroll, float arrowSizeDp, SlideBackCallBack callBack) {
            super(context);
            mHaveScroll = haveScroll;
            mCallBack = callBack;
            mEdgeWidth = dp(18);
            mMaxPull = dp(60);
            mArrowSize = dp(arrowSizeDp);
            mBubblePaint.setColor(Color.argb(200, 0, 0, 0));
            mArrowPaint.setColor(Color.WHITE);
            mArrowPaint.setStyle(Paint.Style.STROKE);
            mArrowPaint.setStrokeWidth(dp(2));
            mArrowPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        private float dp(float v) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (event.getX() > mEdgeWidth) {
                        // 不是从边缘开始：交给下面的界面
                        return false;
                    }
                    mDownX = event.getX();
                    mY = event.getY();
                    mPull = 0;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    mPull = Math.max(0, Math.min(event.getX() - mDownX, mMaxPull * 1.5f));
                    if (mHaveScroll) {
                        mY = event.getY();
                    }
                    invalidate();
                    return true;
                case MotionEvent.ACTION_UP:
                    boolean back = mPull >= mMaxPull;
                    mPull = 0;
                    invalidate();
                    if (back && mCallBack != null) {
                        mCallBack.onSlideBack();
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    mPull = 0;
                    invalidate();
                    return true;
                default:
                    return true;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (mPull <= 0) {
                return;
            }
            // 贴左边缘的半圆气泡，宽度随拉动距离增长，中间画一个向左的箭头
            float width = Math.min(mPull, mMaxPull) / 2f;
            float half = dp(40);
            mPath.reset();
            mPath.moveTo(0, mY - half);
            mPath.cubicTo(0, mY - half / 2f, width, mY - half / 2f, width, mY);
            mPath.cubicTo(width, mY + half / 2f, 0, mY + half / 2f, 0, mY + half);
            mPath.close();
            canvas.drawPath(mPath, mBubblePaint);
            if (width > mArrowSize) {
                float cx = width / 2f;
                float a = mArrowSize / 2f;
                canvas.drawLine(cx + a / 2f, mY - a, cx - a / 2f, mY, mArrowPaint);
                canvas.drawLine(cx - a / 2f, mY, cx + a / 2f, mY + a, mArrowPaint);
            }
        }
    }
}
