/*
 * Supplies attribute-value cells for the goods list screen. Entries come in only through
 * notifyDataSetChanged(boolean, List), which copies either all values or only the first three into
 * the adapter's own list. Each cell shows the value name, with a selected shape and red text when
 * the value is checked, or an unselected shape and black text when it is not.
 */
package cn.com.obnenex.ui.goods.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.GoodsList;
import cn.com.obnenex.ui.goods.activity.GoodsListActivity;

import java.util.ArrayList;
import java.util.List;

class GoodsAttrsAdapter extends BaseAdapter {
    private final GoodsListActivity mActivity;
    /**
     * The adapter's own list; entries from the caller are copied into it and are never kept as the
     * caller's list object.
     */
    private final List<GoodsList.AttrListBean.AttrValueBean> data = new ArrayList();

    public GoodsAttrsAdapter(GoodsListActivity goodsListActivity) {
        mActivity = goodsListActivity;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyView holder;
        if (convertView == null) {
            holder = new MyView();
            convertView = View.inflate(mActivity, R.layout.item_goods_attrs, null);
            holder.attr = (TextView) convertView.findViewById(R.id.attr_name);
            convertView.setTag(holder);
        } else {
            holder = (MyView) convertView.getTag();
        }
        holder.attr.setText(data.get(position).getAttrValueName());
        // Both branches set the background and the text colour, so a recycled cell never keeps the
        // previous value's look.
        if (data.get(position).isChecked()) {
            holder.attr.setBackgroundResource(R.drawable.goods_attr_selected_shape);
            holder.attr.setTextColor(mActivity.getResources().getColor(R.color.colorTab_red));
        } else {
            holder.attr.setBackgroundResource(R.drawable.goods_attr_unselected_shape);
            holder.attr.setTextColor(Color.BLACK);
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void notifyDataSetChanged(boolean unfolding, List<GoodsList.AttrListBean.AttrValueBean> data) {
        // A null or empty input is ignored: the old entries stay and no refresh happens.
        if (data != null && data.size() != 0) {
            this.data.clear();
            if (unfolding) {
                this.data.addAll(data);
            } else {
                // When collapsed, only indices 0 to 2 are copied; for example, 5 values give 3
                // cells and 2 values give 2.
                for (int i = 0; i < data.size(); i++) {
                    if (i < 3) {
                        this.data.add(data.get(i));
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    static class MyView {
        public TextView attr;
    }
}
