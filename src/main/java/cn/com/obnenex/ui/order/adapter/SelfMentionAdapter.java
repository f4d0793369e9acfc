/*
 * Shows self-pickup stores as list rows with name, address, an optional phone and a selected or
 * unselected mark. Rows are recycled through a ViewHolder tag, and the holder being bound is kept
 * in a field that each getView call overwrites. Each bean's isSelected flag is only read here, so
 * the owner must change it and refresh the adapter for the mark to move.
 */
package cn.com.obnenex.ui.order.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.SelfpickListBean;

import java.util.List;

public class SelfMentionAdapter extends BaseAdapter {
    private final Activity mActivity;
    private final List<SelfpickListBean.ResponseBean.ResultListBean> mResultListBeanList;
    public SelfMentionAdapter( Activity activity, List<SelfpickListBean.ResponseBean.ResultListBean> resultListBeanList) {

        mResultListBeanList=resultListBeanList;
        this.mActivity = activity;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows, so the list may be null until data arrives and
        // getItem or getView are then not asked for any position.
        if(mResultListBeanList==null || mResultListBeanList.size()==0){
            return 0;
        }else{
            return mResultListBeanList.size();
        }

    }

    @Override
    public Object getItem(int position) {
        return mResultListBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Holds the holder of whichever row is being bound; it is meaningful only inside the current
     * getView call.
     */
    private ViewHolder viewHolder;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(mActivity);

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.self_mention_item_layout, null);
            viewHolder.address_cb=(ImageView)convertView.findViewById(R.id.address_cb);
            viewHolder.shop_name=(TextView)convertView.findViewById(R.id.shop_name);
            viewHolder.shop_address=(TextView)convertView.findViewById(R.id.shop_address);
            viewHolder.shop_iphone=(TextView)convertView.findViewById(R.id.shop_iphone);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String address=mResultListBeanList.get(position).getAddress();
        String name=mResultListBeanList.get(position).getName();
        String number=mResultListBeanList.get(position).getTel();
        boolean selcted=mResultListBeanList.get(position).isSelected();
        viewHolder.shop_name.setText(name);
        viewHolder.shop_address.setText(address);
        // tel must not be null here; a non-empty number makes the view visible again, which
        // matters because a recycled row may still be GONE from a store without a phone.
        if(!number.isEmpty()&&number.length()>0){
            viewHolder.shop_iphone.setVisibility(View.VISIBLE);
            viewHolder.shop_iphone.setText(number);
        }else{
            // With no number the phone view is removed from layout, so the row closes up rather
            // than leaving a blank line.
            viewHolder.shop_iphone.setText("");
            viewHolder.shop_iphone.setVisibility(View.GONE);
        }
        // One of the two marks is set as the background on every bind, so a recycled row never
        // keeps the previous store's mark.
        if(selcted){
            viewHolder.address_cb.setBackground(mActivity.getResources().getDrawable(R.mipmap.has_marquee));
        }else{
            viewHolder.address_cb.setBackground(mActivity.getResources().getDrawable(R.mipmap.unchecked));
        }
        return convertView;
    }
    class ViewHolder {
        public ImageView address_cb;
        public TextView shop_name;
        public TextView shop_address;
        public TextView shop_iphone;

    }
}
