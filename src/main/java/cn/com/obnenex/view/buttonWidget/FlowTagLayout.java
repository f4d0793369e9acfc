/*
 * Turns a ListAdapter's items into children of a flow layout and rebuilds every child whenever the
 * adapter reports a change or is replaced. When the adapter also implements
 * OnInitSelectedPosition, each new view's selected state is taken from it.
 */
package cn.com.obnenex.view.buttonWidget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import cn.com.obnenex.view.FlowLayout;

/**
 * 类说明：流式标签布局。按 Adapter 生成标签视图并流式排列，数据变化时重建；
 * Adapter 实现了 OnInitSelectedPosition 时，对应位置的标签初始设为选中。
 */
public class FlowTagLayout extends FlowLayout {

    private ListAdapter mAdapter;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }

        @Override
        public void onInvalidated() {
            reloadData();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        // Detaches from the old adapter so its changes no longer rebuild this layout.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        reloadData();
    }

    private void reloadData() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // Passing a null convertView means every rebuild inflates fresh views; the old ones
            // were removed just above.
            View child = mAdapter.getView(i, null, this);
            if (mAdapter instanceof OnInitSelectedPosition) {
                child.setSelected(((OnInitSelectedPosition) mAdapter).isSelectedPosition(i));
            }
            addView(child);
        }
    }
}
