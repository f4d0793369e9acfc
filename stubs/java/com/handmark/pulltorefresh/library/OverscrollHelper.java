/* Stand-in for com.handmark.pulltorefresh.library (not served): lets a refreshable view report
 * over-scroll from a fling to its PullToRefreshBase. */
package com.handmark.pulltorefresh.library;

/**
 * 类说明：惯性滑动越界时让 PullToRefreshBase 的指示器弹一下。手指拖动（isTouchEvent）由
 * PullToRefreshBase 自己的触摸处理负责，这里不处理。
 */
public final class OverscrollHelper {

    private OverscrollHelper() {
    }

    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY,
                                    int scrollRange, boolean isTouchEvent) {
        if (isTouchEvent) {
            return;
        }
        // 开始端越界时 delta 为负、末端为正
        if (view.getPullToRefreshScrollDirection() == PullToRefreshBase.Orientation.VERTICAL) {
            view.bounce(deltaY);
        } else {
            view.bounce(deltaX);
        }
    }
}
