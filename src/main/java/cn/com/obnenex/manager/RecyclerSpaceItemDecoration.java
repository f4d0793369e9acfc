package cn.com.obnenex.manager;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.obnenex.R;

/**
 * 类说明：商品列表的间距
 * In grid mode (two columns) the left column gets half a spacing on its right and the right
 * column half a spacing on its left, and every item a spacing below. In list mode only the
 * spacing below is kept. setmIsGrid switches the mode when the list toggles its layout.
 */
public class RecyclerSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private boolean mIsGrid;

    public RecyclerSpaceItemDecoration(boolean isGrid) {
        this.mIsGrid = isGrid;
    }

    public void setmIsGrid(boolean isGrid) {
        this.mIsGrid = isGrid;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = parent.getResources().getDimensionPixelSize(R.dimen.x10);
        if (mIsGrid) {
            int position = parent.getChildAdapterPosition(view);
            if (position % 2 == 0) {
                outRect.right = space / 2;
            } else {
                outRect.left = space / 2;
            }
        }
        outRect.bottom = space;
    }
}
