/*
 * Measures a ListView against a very large AT_MOST height, so it reports the full height of all
 * its rows.
 */
package cn.com.obnenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 类说明：嵌在商品详情等滚动页面里的 ListView。高度按全部条目展开，自身不滚动，
 * 滚动交给外层 ScrollView。
 */
public class NoGoodsScrollListView extends ListView {

    public NoGoodsScrollListView(Context context) {
        super(context);
    }

    public NoGoodsScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoGoodsScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec 的高两位存放模式，所以最大可用尺寸是 Integer.MAX_VALUE >> 2。
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Only the height spec is replaced and the width follows the parent's spec; with its full
        // height laid out, the list has nothing left to scroll.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
