/*
 * List view that reports the full height of all its items, so it can be placed inside a scrolling
 * parent without its own scroll area.
 */
package cn.com.obnenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class NoScrollItemListView extends ListView {
    public NoScrollItemListView(Context context) {
        super(context);
    }

    public NoScrollItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollItemListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private float oldX,oldY;
    private int currentPosition;

    /**
     * 重写该方法，达到使ListView适应ScrollView的效果
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST bound of Integer.MAX_VALUE >> 2 stays within MeasureSpec's size bits while
        // being larger than any real list height.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
