/*
 * Horizontal scroll view holding one horizontal LinearLayout that is refilled from the adapter.
 * setAdapter moves the data observer to the new adapter and fills the row. Every change or
 * invalidation notice clears the row and asks the adapter for a fresh view per item. onTouchEvent
 * tracks whether a touch stays within the touch slop and turns such a touch into performClick,
 * while still passing every event on to the scroll handling.
 */
package cn.com.obnenex.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 类说明：横向列表。把 Adapter 的每一项从左到右排在一行里，可左右滑动；Adapter 数据
 * 变化（notifyDataSetChanged）时整行重建。列表较短（搜索关键词、反馈图片）时使用，不做复用。
 * 在空白处或不可点击的子项上轻点（没有滑动）会触发本视图的 OnClickListener。
 */
public class HorizontalListView extends HorizontalScrollView {

    /**
     * HorizontalScrollView accepts only one direct child, so all item views go into this
     * container.
     */
    private final LinearLayout mContainer;
    private ListAdapter mAdapter;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mIsTap;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Wrap-content width lets the row grow wider than the screen, which is what makes it
        // scroll.
        addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering from the old adapter stops its later changes from rebuilding this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        fillViews();
    }

    private void fillViews() {
        mContainer.removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // convertView is always null, so each refill inflates or builds every item view anew.
            mContainer.addView(mAdapter.getView(i, null, mContainer));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mIsTap = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: with a 16px slop, a 10px drift stays a tap, while 20px on either axis
                // turns it into a drag.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop || Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    mIsTap = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsTap) {
                    // Only events that reach this view's own onTouchEvent count, so a clickable
                    // child that consumes the touch keeps the tap for itself.
                    performClick();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mIsTap = false;
                break;
            default:
                break;
        }
        // The superclass result is returned for every event, so dragging still scrolls.
        return super.onTouchEvent(ev);
    }
}
