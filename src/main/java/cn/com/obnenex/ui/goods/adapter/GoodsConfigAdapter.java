/*
 * Shows a goods parameter list as key/value rows, using each parameter's name and value in
 * config_listview_item and reusing row views through a holder. The caller's list is held by
 * reference and read on every call, so it must be non-null and any changes show after a refresh.
 */
package cn.com.obnenex.ui.goods.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.GoodsDetailsBean;

import java.util.ArrayList;

public class GoodsConfigAdapter extends BaseAdapter {
    private final LayoutInflater layoutInflater;
    private final ArrayList<GoodsDetailsBean.DataBean.ParameterBean> parameterBeans;

    public GoodsConfigAdapter(Activity activity, ArrayList<GoodsDetailsBean.DataBean.ParameterBean> parameterBeans) {
        // Gets the inflater from the activity's system service.
        layoutInflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        this.parameterBeans = parameterBeans;
    }

    @Override
    public int getCount() {
        return parameterBeans.size();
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
        MyViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated only when there is no view to recycle, and without a parent.
            convertView = layoutInflater.inflate(R.layout.config_listview_item, null);
            viewHolder = new MyViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MyViewHolder) convertView.getTag();
        }
        // Both texts are set on every bind, so a recycled row always shows the current parameter.
        viewHolder.tv_config_key.setText(parameterBeans.get(position).getName());
        viewHolder.tv_config_value.setText(parameterBeans.get(position).getValue());
        return convertView;
    }

    class MyViewHolder {
        TextView tv_config_key;
        TextView tv_config_value;

        /**
         * Looks up the two text views once per inflated row, so later binds skip findViewById.
         */
        public MyViewHolder(View view) {
            tv_config_key = (TextView) view.findViewById(R.id.tv_config_key);
            tv_config_value = (TextView) view.findViewById(R.id.tv_config_value);
        }
    }
}
