/*
 * Feeds a grid of one attribute group's values, drawing a checked value with the selected shape
 * and bar color and the others with the unselected shape and black text. Callers load data through
 * the three-argument notifyDataSetChanged, which replaces the contents with all values or only the
 * first three. The no-argument overload just redraws with the current contents.
 * notifyDataSetChanged2 repeats the three-argument steps.
 */
package cn.com.obnenex.ui.main.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.SearchGoodsListBean;

import java.util.ArrayList;
import java.util.List;

public class BrandGoodsAttrsAdapter extends BaseAdapter {

    /**
     * Holds the caller's bean objects rather than copies, so checked flags the caller toggles show
     * on the next redraw.
     */
    private final List<SearchGoodsListBean.AttrListBean.AttrValueBean> data = new ArrayList<>();
    private final Activity mActivity;
    private String mUnit;


    public BrandGoodsAttrsAdapter(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        MyView myView;
        if (convertView == null) {
            myView = new MyView();
            convertView = View.inflate(mActivity, R.layout.item_goods_attrs, null);
            myView.attr = (TextView) convertView.findViewById(R.id.attr_name);
            convertView.setTag(myView);
        } else {
            myView = (MyView) convertView.getTag();
        }
        myView.attr.setText(data.get(position).getAttrValueName());
        // The style depends only on the bean's checked flag, so every redraw follows the current
        // selection.
        if (data.get(position).isChecked()) {
            myView.attr.setBackgroundResource(R.drawable.goods_attr_selected_shape);
            myView.attr.setTextColor(mActivity.getResources().getColor(R.color.color_Bar));
        } else {
            myView.attr.setBackgroundResource(R.drawable.goods_attr_unselected_shape);
            // 0xff000000 is opaque black in ARGB.
            myView.attr.setTextColor(0xff000000);
        }
        return convertView;
    }
    public void notifyDataSetChanged2(boolean checked, List<SearchGoodsListBean.AttrListBean.AttrValueBean> attrValueList, String mUnit) {
        this.mUnit=mUnit;
        // A null or empty list leaves data and the grid unchanged, with no redraw.
        if (attrValueList != null && attrValueList.size() != 0) {
            data.clear();
            if (checked) {
                data.addAll(attrValueList);
            } else {
                for (int i = 0; i < attrValueList.size(); i++) {
                    if (i < 3) {
                        data.add(attrValueList.get(i));
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void notifyDataSetChanged(boolean checked, List<SearchGoodsListBean.AttrListBean.AttrValueBean> attrValueList, String mUnit) {
        this.mUnit=mUnit;
        // A null or empty list leaves the previous values showing.
        if (attrValueList != null && attrValueList.size() != 0) {
            data.clear();
            // Expanded shows every value. Collapsed keeps indices 0 to 2. Example: five values
            // collapsed show three, and two values collapsed show both.
            if (checked) {
                data.addAll(attrValueList);
            } else {
                // collapsed: only the first three values are shown
                for (int i = 0; i < attrValueList.size(); i++) {

                    if (i < 3) {
                        data.add(attrValueList.get(i));
                    }
                }
            }
            notifyDataSetChanged();
        }

    }


    /**
     * Caches the single text view of each grid cell.
     */
    static class MyView {
        public TextView attr;
    }
}
