/*
 * Scales and fades a view in or out over 200 ms on a fast-out-slow-in curve. Both methods drive
 * the same per-view animator from ViewCompat.animate, so calling one while the other runs
 * retargets it from the view's current values.
 */
package cn.com.obnenex.manager;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/**
 * 类说明：悬浮按钮的缩放显示/隐藏动画
 */
public class AnimatorUtil {

    private static final Interpolator FAST_OUT_SLOW_IN_INTERPOLATOR = new FastOutSlowInInterpolator();
    private static final long DURATION = 200;

    /**
     * 缩放显示：从0放大到1并变为不透明，开始前先设为可见
     */
    public static void scaleShow(View view, ViewPropertyAnimatorListener listener) {
        // Without this an invisible or gone view would animate unseen; the grow is only visible if
        // the view starts scaled down, since from scale 1 and alpha 1 nothing changes.
        view.setVisibility(View.VISIBLE);
        ViewCompat.animate(view)
                .scaleX(1.0f)
                .scaleY(1.0f)
                .alpha(1.0f)
                .setDuration(DURATION)
                .setListener(listener)
                .setInterpolator(FAST_OUT_SLOW_IN_INTERPOLATOR)
                .start();
    }

    /**
     * 缩放隐藏：缩小到0并变为透明
     */
    public static void scaleHide(View view, ViewPropertyAnimatorListener listener) {
        // Visibility stays VISIBLE, so the view keeps its layout space; the listener's end
        // callback is where a caller can hide it.
        ViewCompat.animate(view)
                .scaleX(0.0f)
                .scaleY(0.0f)
                .alpha(0.0f)
                .setDuration(DURATION)
                .setInterpolator(FAST_OUT_SLOW_IN_INTERPOLATOR)
                .setListener(listener)
                .start();
    }
}
