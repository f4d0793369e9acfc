/*
 * A GridView that measures to the full height of all its rows and exposes a flag telling the
 * adapter whether it is measuring or laying out.
 */
package cn.com.obnenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 类说明：筛选属性值的表格。高度按全部条目展开（放在可滚动的筛选面板中）。
 * GridView 测量时会反复调用 Adapter.getView，isOnMeasure 为 true 表示正处于测量阶段，
 * Adapter 可以据此跳过数据绑定；布局阶段开始时恢复为 false。
 */
public class ScreenGridView extends GridView {

    /**
     * A public flag for the adapter. It is set true at the start of each measure pass and set
     * false at the start of each layout pass.
     */
    public boolean isOnMeasure;

    public ScreenGridView(Context context) {
        super(context);
    }

    public ScreenGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScreenGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        isOnMeasure = true;
        // The top two bits of a measure spec hold the mode, so MAX_VALUE >> 2 is the largest size
        // that fits. AT_MOST with that size lets the grid take the height of every row instead of
        // scrolling.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The flag is cleared before super.onLayout, so getView calls made during layout see false
        // and bind their data.
        isOnMeasure = false;
        super.onLayout(changed, l, t, r, b);
    }
}
