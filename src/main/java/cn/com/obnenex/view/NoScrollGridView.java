/*
 * Grid view meant to be nested in a scrolling parent, sized to show every row at once and kept
 * from scrolling itself.
 */
package cn.com.obnenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
    }

    /**
     * 重写该方法，达到使GridView适应ScrollView的效果
     */

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The AT_MOST bound of 536,870,911 (Integer.MAX_VALUE >> 2) is large yet still fits
        // MeasureSpec's size field, so the height becomes the sum of all rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * 拦截滑动事件，使GridView自身不滚动，避免与外层滚动容器冲突
     */


    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Move events go no further, while down and up still do, so item clicks survive.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }
}
