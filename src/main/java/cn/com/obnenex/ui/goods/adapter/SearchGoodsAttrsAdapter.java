/*
 * Shows the values of one search filter attribute as selectable chips and highlights those whose
 * isChecked flag is set. The adapter keeps its own list, refilled by either notifyDataSetChanged
 * overload that takes attribute values: the full list when showing all, otherwise only the first
 * three. Both refill methods follow the same steps: they store the unit, refill the list and
 * refresh the view. The checked flags are read from the value objects themselves, so toggling one
 * and calling notifyDataSetChanged repaints it.
 */
package cn.com.obnenex.ui.goods.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.SearchGoodsListBean;

import java.util.ArrayList;
import java.util.List;

class SearchGoodsAttrsAdapter extends BaseAdapter {

    /**
     * Holds the values on display; it is filled only by the refill methods, so it stays empty
     * until one of them gets a non-empty list.
     */
    private final List<SearchGoodsListBean.AttrListBean.AttrValueBean> data = new ArrayList<>();

    private String mUnit;
    private final Activity mActivity;

    public SearchGoodsAttrsAdapter(Activity activity) {
        mActivity = activity;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        MyView holder = null;
        if (convertView == null) {
            holder = new MyView();
            convertView = View.inflate(mActivity, R.layout.item_goods_attrs, null);
            holder.attr = (TextView) convertView.findViewById(R.id.attr_name);
            convertView.setTag(holder);
        } else {
            holder = (MyView) convertView.getTag();
        }
        holder.attr.setText(data.get(position).getAttrValueName());
        // Each branch sets both the background and the text color, so a recycled chip loses the
        // look of the other state.
        if (data.get(position).isChecked()) {
            holder.attr.setBackgroundResource(R.drawable.goods_attr_selected_shape);
            holder.attr.setTextColor(mActivity.getResources().getColor(R.color.color_Bar));
        } else {
            holder.attr.setBackgroundResource(R.drawable.goods_attr_unselected_shape);
            holder.attr.setTextColor(Color.BLACK);
        }
        return convertView;
    }

    public void notifyDataSetChanged2(boolean isShowAll, List<SearchGoodsListBean.AttrListBean.AttrValueBean> attr, String unit) {
        this.mUnit = unit;
        // A null or empty list leaves the current rows untouched and skips the refresh; only the
        // unit is updated.
        if (attr == null || attr.size() == 0) {
            return;
        }
        data.clear();
        if (isShowAll) {
            data.addAll(attr);
        } else {
            // collapsed: only the first three values
            for (int i = 0; i < attr.size(); i++) {
                // With five values, indexes 0 to 2 pass and indexes 3 and 4 are skipped, giving
                // three chips; with fewer than three values, all are kept.
                if (i < 3) {
                    data.add(attr.get(i));
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Same refill as notifyDataSetChanged2: replaces the rows with all values or the first three,
     * then refreshes.
     */
    public void notifyDataSetChanged(boolean isShowAll, List<SearchGoodsListBean.AttrListBean.AttrValueBean> attr, String unit) {
        this.mUnit = unit;
        if (attr == null || attr.size() == 0) {
            return;
        }
        data.clear();
        if (isShowAll) {
            data.addAll(attr);
        } else {
            for (int i = 0; i < attr.size(); i++) {
                if (i < 3) {
                    data.add(attr.get(i));
                }
            }
        }

        notifyDataSetChanged();
    }

    static class MyView {
        public TextView attr;
    }
}
