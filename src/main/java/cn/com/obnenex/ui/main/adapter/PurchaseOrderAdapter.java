/*
 * Fills a ListView with one row per purchase order, showing its number, creation date, status text
 * and an unread-message notice. When a recycled row is given, getView reads its ViewHolder from
 * the view tag. Otherwise it inflates layout_purchase_order and caches the four TextViews. Every
 * call then rebinds all four fields from the order at that position, so values from a previous
 * order do not carry over in a recycled row.
 */
package cn.com.obnenex.ui.main.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.TimeUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.AllPurchaseOrderListBean;

import java.util.List;

public class PurchaseOrderAdapter extends BaseAdapter {

    /**
     * Kept by reference, so getCount reads the live size of the caller's list.
     */
    private final List<AllPurchaseOrderListBean.ResponseBean.ListBean> mAllPurchaseOrderList;

    private final Activity mActivity;

    public PurchaseOrderAdapter(Activity activity, List<AllPurchaseOrderListBean.ResponseBean.ListBean> allPurchaseOrderList) {
        this.mActivity = activity;
        this.mAllPurchaseOrderList = allPurchaseOrderList;
    }

    @Override
    public int getCount() {
        return mAllPurchaseOrderList.size();
    }

    @Override
    public Object getItem(int i) {
        return mAllPurchaseOrderList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View convertView;

        ViewHolder viewHolder;
        if (view == null) {

            viewHolder = new ViewHolder();

            convertView = inflater.inflate(R.layout.layout_purchase_order, null);
            viewHolder.mOrder_number = convertView.findViewById(R.id.order_number);
            viewHolder.mRelease_time = convertView.findViewById(R.id.release_time);
            viewHolder.mStatus = convertView.findViewById(R.id.status);
            viewHolder.mUnreadMessage = convertView.findViewById(R.id.unread_message);

            convertView.setTag(viewHolder);
        } else {
            convertView = view;
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String sn = mAllPurchaseOrderList.get(position).getSn();
        // The creation timestamp is passed to TimeUtil as a string and formatted as
        // year.month.day, separated by dots.
        String createDate = TimeUtil.timestamp2Date(String.valueOf(mAllPurchaseOrderList.get(position).getCreateDate()), "yyyy.MM.dd");
        mAllPurchaseOrderList.get(position).getGoodsName();
        mAllPurchaseOrderList.get(position).getQuantity();
        mAllPurchaseOrderList.get(position).getUnit();
        String status = mAllPurchaseOrderList.get(position).getStatusStr();
        int unreadMessage = mAllPurchaseOrderList.get(position).getUnreadCount();

        viewHolder.mOrder_number.setText(sn);
        viewHolder.mRelease_time.setText(createDate);
        viewHolder.mStatus.setText(status);

        // A count of 0 hides the notice entirely. Any other count makes it visible; for example, 3
        // gives 有3条未读信息. Visibility is set in both branches because a recycled row keeps the
        // previous order's state.
        if (unreadMessage == 0) {
            viewHolder.mUnreadMessage.setVisibility(View.GONE);
        } else {
            viewHolder.mUnreadMessage.setVisibility(View.VISIBLE);
            viewHolder.mUnreadMessage.setText("有" + unreadMessage + "条未读信息");
        }

        return convertView;
    }

    private class ViewHolder {
        public TextView mOrder_number;  // 订单号
        public TextView mRelease_time;  // 发布时间
        public TextView mStatus;        // 状态
        public TextView mUnreadMessage; // 未读信息

    }
}
