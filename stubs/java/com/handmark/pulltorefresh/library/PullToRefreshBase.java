/* Stand-in for com.handmark.pulltorefresh.library (not served): base of pull-to-refresh views. A subclass
 * creates the refreshable view and says when it is at its start / end; the base handles the pull gesture,
 * the header / footer indicators and the OnRefreshListener. */
package com.handmark.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 类说明：下拉刷新基类。Mode 决定可从哪一端拉；拉过指示器高度松手即进入刷新并回调
 * OnRefreshListener.onRefresh，期间 isHeaderShown()/isFooterShown() 表示是哪一端，
 * 数据回来后调用 onRefreshComplete() 收回。setIsComplete(true) 表示没有更多数据，末端不再触发刷新。
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    /**
     * Lacks the library's MANUAL_REFRESH_ONLY mode and its deprecated aliases, so only these four
     * modes can be set or restored.
     */
    public enum Mode {
        /** 不能拉动 */
        DISABLED,
        /** 只能从开始端（顶部 / 左侧）拉 */
        PULL_FROM_START,
        /** 只能从末端（底部 / 右侧）拉 */
        PULL_FROM_END,
        /** 两端都可以 */
        BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** 指示器箭头动画：ROTATE 随拉动距离转动，FLIP 拉过临界点时翻转 */
    public enum AnimationStyle {
        ROTATE,
        FLIP
    }

    public enum Orientation {
        VERTICAL,
        HORIZONTAL
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int STATE_RESET = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_REFRESHING = 2;

    private static final float FRICTION = 2.0f;
    private static final String KEY_SUPER = "ptr_super";
    private static final String KEY_MODE = "ptr_mode";
    private static final String KEY_COMPLETE = "ptr_complete";

    private T mRefreshableView;
    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private AnimationStyle mAnimationStyle = AnimationStyle.ROTATE;
    private OnRefreshListener<T> mOnRefreshListener;
    private Indicator mHeader;
    private Indicator mFooter;
    private int mState = STATE_RESET;
    private boolean mIsComplete;
    private float mOffset;
    private float mDownX, mDownY, mLastMotion;
    private int mTouchSlop;
    private int mIndicatorSize;
    private ValueAnimator mAnimator;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attributes here only reach createRefreshableView. The library's constructor also
        // reads its ptr attributes, such as mode and animation style, from XML; this stub leaves
        // those at their defaults.
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        mMode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        super(context);
        mMode = mode;
        mAnimationStyle = animStyle;
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mIndicatorSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());
        boolean vertical = getPullToRefreshScrollDirection() == Orientation.VERTICAL;
        mHeader = new Indicator(context, true);
        mFooter = new Indicator(context, false);
        addView(mHeader, vertical
                ? new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mIndicatorSize, Gravity.TOP)
                : new LayoutParams(mIndicatorSize, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT));
        addView(mFooter, vertical
                ? new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mIndicatorSize, Gravity.BOTTOM)
                : new LayoutParams(mIndicatorSize, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        applyOffset();
    }

    // ---------------------------------------------------------------- for subclasses

    /** 滑动方向 */
    public abstract Orientation getPullToRefreshScrollDirection();

    /** 创建被包裹的可刷新 View */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 可刷新 View 是否已在开始端，可以开始下拉 */
    protected abstract boolean isReadyForPullStart();

    /** 可刷新 View 是否已在末端，可以开始上拉 */
    protected abstract boolean isReadyForPullEnd();

    /** 保存状态：模式与“没有更多”标记；子类可追加自己的内容 */
    protected void onPtrSaveInstanceState(Bundle saveState) {
        // Saves only the mode and the no-more flag. The library also saves the current state and
        // current mode, so here an ongoing refresh is not restored.
        saveState.putInt(KEY_MODE, mMode.ordinal());
        saveState.putBoolean(KEY_COMPLETE, mIsComplete);
    }

    /** 恢复 onPtrSaveInstanceState 保存的状态 */
    protected void onPtrRestoreInstanceState(Bundle savedInstanceState) {
        mMode = Mode.values()[savedInstanceState.getInt(KEY_MODE, mMode.ordinal())];
        mIsComplete = savedInstanceState.getBoolean(KEY_COMPLETE, mIsComplete);
    }

    // ---------------------------------------------------------------- public API

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    /** 当前是否由开始端（头部）拉出刷新 */
    public boolean isHeaderShown() {
        return mState != STATE_RESET && mCurrentMode == Mode.PULL_FROM_START;
    }

    /** 当前是否由末端（底部）拉出刷新 */
    public boolean isFooterShown() {
        return mState != STATE_RESET && mCurrentMode == Mode.PULL_FROM_END;
    }

    /**
     * There is no setRefreshing here, so a refresh can start only from a pull gesture. The library
     * also lets code start one.
     */
    public boolean isRefreshing() {
        return mState == STATE_REFRESHING;
    }

    /** 数据已全部加载：末端拉动只提示没有更多，不再刷新；从开始端刷新时清除 */
    public void setIsComplete(boolean isComplete) {
        mIsComplete = isComplete;
        applyOffset();
    }

    /** 刷新结束，指示器收回 */
    public void onRefreshComplete() {
        if (mState == STATE_REFRESHING) {
            mState = STATE_RESET;
            animateTo(0);
        }
    }

    // ---------------------------------------------------------------- state

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        onPtrSaveInstanceState(bundle);
        bundle.putParcelable(KEY_SUPER, super.onSaveInstanceState());
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            onPtrRestoreInstanceState(bundle);
            super.onRestoreInstanceState(bundle.getParcelable(KEY_SUPER));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    // ---------------------------------------------------------------- touch

    private boolean isVertical() {
        return getPullToRefreshScrollDirection() == Orientation.VERTICAL;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return tryStartPull(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mState != STATE_PULLING) {
                    tryStartPull(ev);
                    return true;
                }
                float motion = isVertical() ? ev.getY() : ev.getX();
                float offset = mOffset + (motion - mLastMotion) / FRICTION;
                mLastMotion = motion;
                if (mCurrentMode == Mode.PULL_FROM_START) {
                    // The pull is capped at three indicator heights. The library caps it from the
                    // view's own height divided by the friction.
                    offset = Math.max(0, Math.min(offset, mIndicatorSize * 3));
                } else {
                    offset = Math.min(0, Math.max(offset, -mIndicatorSize * 3));
                }
                setOffset(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return true;
        }
    }

    private boolean tryStartPull(MotionEvent ev) {
        if (mState != STATE_RESET || !isEnabled()) {
            return false;
        }
        float d = isVertical() ? ev.getY() - mDownY : ev.getX() - mDownX;
        float other = isVertical() ? ev.getX() - mDownX : ev.getY() - mDownY;
        if (Math.abs(d) < mTouchSlop || Math.abs(d) < Math.abs(other)) {
            return false;
        }
        if (d > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
            mCurrentMode = Mode.PULL_FROM_START;
        } else if (d < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
            mCurrentMode = Mode.PULL_FROM_END;
        } else {
            return false;
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mState = STATE_PULLING;
        mLastMotion = isVertical() ? ev.getY() : ev.getX();
        return true;
    }

    private void release() {
        if (mState != STATE_PULLING) {
            return;
        }
        boolean fromStart = mCurrentMode == Mode.PULL_FROM_START;
        if (Math.abs(mOffset) >= mIndicatorSize && (fromStart || !mIsComplete)) {
            if (fromStart) {
                mIsComplete = false;
            }
            mState = STATE_REFRESHING;
            animateTo(fromStart ? mIndicatorSize : -mIndicatorSize);
            if (mOnRefreshListener != null) {
                mOnRefreshListener.onRefresh(this);
            }
        } else {
            mState = STATE_RESET;
            animateTo(0);
        }
    }

    /** 惯性滑动撞到边缘时（OverscrollHelper）让对应指示器露出一下再收回 */
    void bounce(int delta) {
        if (mState != STATE_RESET || delta == 0) {
            return;
        }
        float amount = Math.min(Math.abs(delta), mIndicatorSize / 2f);
        if (delta < 0 && mMode.permitsPullFromStart()) {
            setOffset(amount);
        } else if (delta > 0 && mMode.permitsPullFromEnd()) {
            setOffset(-amount);
        } else {
            return;
        }
        animateTo(0);
    }

    // ---------------------------------------------------------------- offset

    private void animateTo(float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void setOffset(float offset) {
        mOffset = offset;
        applyOffset();
    }

    private void applyOffset() {
        boolean vertical = isVertical();
        translate(mRefreshableView, mOffset, vertical);
        translate(mHeader, Math.max(mOffset, 0) - mIndicatorSize, vertical);
        translate(mFooter, mIndicatorSize + Math.min(mOffset, 0), vertical);
        mHeader.update(Math.max(mOffset, 0), mState == STATE_REFRESHING && mCurrentMode == Mode.PULL_FROM_START, false);
        mFooter.update(Math.max(-mOffset, 0), mState == STATE_REFRESHING && mCurrentMode == Mode.PULL_FROM_END, mIsComplete);
    }

    private static void translate(View view, float value, boolean vertical) {
        if (vertical) {
            view.setTranslationY(value);
        } else {
            view.setTranslationX(value);
        }
    }

    /** 头部 / 底部指示器：箭头 + 文字，刷新中换成转圈 */
    private final class Indicator extends LinearLayout {
        private final boolean mStart;
        private final TextView mArrow;
        private final ProgressBar mProgress;
        private final TextView mLabel;

        Indicator(Context context, boolean start) {
            super(context);
            mStart = start;
            setGravity(Gravity.CENTER);
            setOrientation(HORIZONTAL);
            mArrow = new TextView(context);
            mArrow.setTextColor(Color.GRAY);
            mArrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            mArrow.setText(start ? "↓" : "↑");
            mProgress = new ProgressBar(context);
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
            mLabel = new TextView(context);
            mLabel.setTextColor(Color.GRAY);
            mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mLabel.setPadding(size / 2, 0, 0, 0);
            addView(mArrow);
            addView(mProgress, new LayoutParams(size, size));
            addView(mLabel);
        }

        void update(float pulled, boolean refreshing, boolean complete) {
            boolean past = pulled >= mIndicatorSize;
            mProgress.setVisibility(refreshing ? VISIBLE : GONE);
            mArrow.setVisibility(refreshing || complete ? GONE : VISIBLE);
            if (mAnimationStyle == AnimationStyle.ROTATE) {
                mArrow.setRotation(180f * Math.min(pulled / mIndicatorSize, 1f));
            } else {
                mArrow.setRotation(past ? 180f : 0f);
            }
            if (complete) {
                // Labels here are fixed strings. The library takes them from resources and lets
                // callers change them through its loading-layout proxy.
                mLabel.setText("没有更多了");
            } else if (refreshing) {
                mLabel.setText(mStart ? "正在刷新..." : "正在加载...");
            } else if (past) {
                mLabel.setText(mStart ? "松开刷新" : "松开加载更多");
            } else {
                mLabel.setText(mStart ? "下拉刷新" : "上拉加载更多");
            }
        }
    }
}
