/*
 * Grid view for use inside an outer scroll container: it measures to the full height of all its
 * rows and drops drag events, so only the outer container scrolls.
 */
package cn.com.obnenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class NoScrollCheckGridView extends GridView {
    public NoScrollCheckGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollCheckGridView(Context context) {
        super(context);
    }

    public NoScrollCheckGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
    }

    /**
     * 重写该方法，达到使GridView适应ScrollView的效果
     */

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 (536,870,911) still fits in a MeasureSpec's size bits, and as an
        // AT_MOST bound it lets every row be measured.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * 拦截滑动事件，使GridView自身不滚动，避免与外层滚动容器冲突
     */


    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only moves are refused; down and up events still pass, so taps on items keep working.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }
}
