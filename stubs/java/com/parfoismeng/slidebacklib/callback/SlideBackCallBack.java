/* Stand-in for com.parfoismeng.slidebacklib (not served): called when the edge swipe-back completes. */
package com.parfoismeng.slidebacklib.callback;

/**
 * 类说明：侧滑返回回调。
 */
public interface SlideBackCallBack {
    void onSlideBack();
}
