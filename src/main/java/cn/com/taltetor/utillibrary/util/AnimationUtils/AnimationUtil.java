/*
 * Two factory methods return new 300 ms TranslateAnimations that move only vertically, measured in
 * multiples of the view's own height. Each call returns a fresh object, so the animations can be
 * started on different views.
 */
package cn.com.taltetor.utillibrary.util.AnimationUtils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 类说明：底部栏的滑入、滑出动画
 */
public class AnimationUtil {

    private static final long DURATION = 300;

    /**
     * 从底部滑入到原位置
     */
    public static Animation moveToViewLocation() {
        // Y goes from 1.0 to 0.0 of the view's height: the view starts one full height lower and
        // ends at its laid-out position.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(DURATION);
        return animation;
    }

    /**
     * 从原位置向下滑出
     */
    public static Animation moveToViewBottom() {
        // Reverse path, from 0.0 to 1.0 of the view's height.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(DURATION);
        return animation;
    }
}
