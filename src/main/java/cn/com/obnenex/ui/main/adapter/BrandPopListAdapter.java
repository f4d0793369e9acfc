/*
 * Feeds the ListView in a brand-goods filter popup, one row per attribute value. Each row shows
 * the value name and is highlighted with a tick when that bean is checked. Tapping a row changes
 * the checked flags on the shared beans so that at most one is checked, then calls
 * BrandGoodsListActivity.refreshData with the chosen value name, or with mData when the tapped row
 * was already checked, along with filterType.
 */
package cn.com.obnenex.ui.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.SearchGoodsListBean;
import cn.com.obnenex.ui.main.activity.BrandGoodsListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 品牌商品筛选popWindow ListView填充适配器
 */
public class BrandPopListAdapter extends BaseAdapter {
    /**
     * This value is sent to refreshData in place of an attribute name when the current selection
     * is cleared.
     */
    private final String mData;
    /**
     * This is passed through unchanged on every refreshData call, so the activity can tell which
     * filter the popup belongs to.
     */
    private final int filterType;

    private final BrandGoodsListActivity mActivity;
    List<Boolean> isCheckedList = new ArrayList<>();
    private final List<SearchGoodsListBean.AttrListBean.AttrValueBean> mDataList;

    public BrandPopListAdapter(BrandGoodsListActivity activity, String data, List<SearchGoodsListBean.AttrListBean.AttrValueBean> dataList, int filterType) {

        this.mActivity = activity;
        this.mData = data;
        this.mDataList = dataList;
        this.filterType = filterType;
    }


    @Override
    public int getCount() {
        // A null or empty list reports zero rows, so getView and getItem are never reached for a
        // null list.
        if (mDataList == null || mDataList.size() <= 0) {
            return 0;
        }
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views are cached in a tag only when the ListView has no
        // view to recycle. Otherwise the cached holder is reused.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_listview_popwin, null);
            holder.textView = convertView.findViewById(R.id.listview_popwind_tv);
            holder.popwindCheck = convertView.findViewById(R.id.popwind_check);
            holder.lv_item_layout = convertView.findViewById(R.id.lv_item_layout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(mDataList.get(position).getAttrValueName());

        // Colour and tick visibility are set in both branches because rows are recycled. A reused
        // row would otherwise keep the previous row's highlight.
        if (mDataList.get(position).isChecked()) {
            holder.textView.setTextColor(mActivity.getResources().getColor(R.color.colorTab_red));
            holder.popwindCheck.setVisibility(View.VISIBLE);
        } else {
            holder.textView.setTextColor(mActivity.getResources().getColor(R.color.balck));
            holder.popwindCheck.setVisibility(View.GONE);
        }
        holder.lv_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the checked row clears every flag and refreshes with mData. Tapping an
                // unchecked row clears all flags, checks that row, and refreshes with its name.
                // For example, if row 1 is checked and row 2 is tapped, afterwards only row 2 is
                // checked. This adapter does not call notifyDataSetChanged itself.
                if (mDataList.get(position).isChecked()) {
                    for (int i = 0; i < mDataList.size(); i++) {
                        mDataList.get(i).setChecked(false);
                    }
                    mActivity.refreshData(mData, filterType);

                } else {
                    for (int i = 0; i < mDataList.size(); i++) {
                        mDataList.get(i).setChecked(false);
                    }
                    mDataList.get(position).setChecked(true);
                    mActivity.refreshData(mDataList.get(position).getAttrValueName(), filterType);
                }

            }
        });

        return convertView;
    }

    static class ViewHolder {
        public TextView textView;
        public ImageView popwindCheck;
        public RelativeLayout lv_item_layout;
    }
}
