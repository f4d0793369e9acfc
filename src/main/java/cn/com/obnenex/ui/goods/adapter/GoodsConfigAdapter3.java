/*
 * Shows a parameter table with a heading row put in front of the caller's list. The row layout
 * depends on position, and the table can be collapsed to six rows. The row count comes only from
 * setIfExpand, so it must be called before the list is shown and again after the list changes
 * size. Each getView call inflates a new view and ignores the recycled one.
 */
package cn.com.obnenex.ui.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.GoodsDetailsBean2;

import java.util.ArrayList;

public class GoodsConfigAdapter3 extends BaseAdapter {
    private final LayoutInflater layoutInflater;
    private final ArrayList<GoodsDetailsBean2.ResponseBean.DataBean.ParameterBean> parameterBeans;
    private final Context mContext;
    /**
     * Stays 0 until setIfExpand is first called, so getCount reports no rows before that.
     */
    private int count;

    public GoodsConfigAdapter3(Context context, ArrayList<GoodsDetailsBean2.ResponseBean.DataBean.ParameterBean> parameterBeans) {
        mContext = context;
        layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        this.parameterBeans = parameterBeans;
        GoodsDetailsBean2.ResponseBean.DataBean.ParameterBean parameterBean = new GoodsDetailsBean2.ResponseBean.DataBean.ParameterBean();
        parameterBean.setName("产品参数");
        // Changes the caller's list by inserting the heading bean at index 0, so 5 parameters
        // become 6 entries. The list must be non-null here.
        parameterBeans.add(0, parameterBean);
    }

    @Override
    public int getCount() {
        if (parameterBeans == null || parameterBeans.size() == 0) {
            return 0;
        }
        // Returns the count fixed by the last setIfExpand call, not the list's current size.
        return count;
    }

    /**
     * Collapsed, the count is at most 6. For example, 9 entries give 6 rows when collapsed and 9
     * when expanded, while 4 entries give 4 either way.
     */
    public void setIfExpand(boolean ifExpand) {
        // true: show all rows; otherwise show at most 6
        if (ifExpand) {
            count = parameterBeans.size();
        } else {
            if (parameterBeans.size() < 6) {
                count = parameterBeans.size();
            } else {
                count = 6;
            }
        }
    }

    @Override
    public Object getItem(int position) {
        return parameterBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;

        // The layout is chosen against the full list size, not count. A lone heading uses
        // config_listview_item, a heading followed by more rows uses item2, the last entry uses
        // item3 and the others use item4. For example, with 9 entries collapsed to 6, row 5 uses
        // item4.
        if (position == 0) {
            if (position == parameterBeans.size() - 1) {
                view = layoutInflater.inflate(R.layout.config_listview_item, null);
            } else {
                view = layoutInflater.inflate(R.layout.config_listview_item2, null);
            }
        } else if (position == parameterBeans.size() - 1) {
            view = layoutInflater.inflate(R.layout.config_listview_item3, null);
        } else {
            view = layoutInflater.inflate(R.layout.config_listview_item4, null);
        }


        // A new holder is made for every inflated view, since convertView is never reused.
        MyViewHolder viewHolder = new MyViewHolder(view);
        view.setTag(viewHolder);
        if (position==parameterBeans.size()-1){
            // Only the list's last entry gets the key colour from R.color.balck; other rows keep
            // their layout's colour.
            viewHolder.tv_config_key.setTextColor(mContext.getResources().getColor(R.color.balck));
        }
        viewHolder.tv_config_key.setText(parameterBeans.get(position).getName());
        viewHolder.tv_config_value.setText(parameterBeans.get(position).getValue());

        return view;
    }

    class MyViewHolder {
        TextView tv_config_key;
        TextView tv_config_value;

        public MyViewHolder(View view) {
            tv_config_key = view.findViewById(R.id.tv_config_key);
            tv_config_value = view.findViewById(R.id.tv_config_value);
        }
    }
}
