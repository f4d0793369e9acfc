/*
 * Lists the general coupons on the stock order coupon selection screen and keeps at most one of
 * them marked as used. A tap clears every flag, then sets the tapped coupon to the opposite of its
 * earlier state. It then posts an EventBus event with the list and redraws the rows.
 * getUpdateCoupons hands the same list back to the host.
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
import cn.com.obnenex.bean.Responses.OrderDetailsBean2;
import cn.com.obnenex.event.OrderDetailsStockGeneralCouponsSelectEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class OrderDetailsStockUniversalCouponAdapter extends BaseAdapter {
    private final Activity mActivity;
    /**
     * Kept by reference; taps change its elements in place.
     */
    private final ArrayList<OrderDetailsBean2.ResponseBean.OrderInfoBean.CouponsBean> mCoupons;

    public OrderDetailsStockUniversalCouponAdapter(
            Activity activity,
            ArrayList<OrderDetailsBean2.ResponseBean.OrderInfoBean.CouponsBean> couponsTickets) {
        this.mActivity = activity;
        this.mCoupons = couponsTickets;
    }

    @Override
    public int getCount() {
        return mCoupons.size();
    }

    @Override
    public Object getItem(int position) {
        return mCoupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Always inflates a fresh row and ignores convertView.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.
                universal_coupon_item, parent, false);


        TextView conditionType = (TextView) view.findViewById(R.id.coupon_value);
        conditionType.setText(String.valueOf(mCoupons.get(position).getCouponValue()));
        TextView name = (TextView) view.findViewById(R.id.my_coupon_name);
        name.setText(mCoupons.get(position).getName());
        ImageView imageView =  (ImageView)view.findViewById(R.id.xb_item);
        if (mCoupons.get(position).isUsed()){
            imageView.setImageResource(R.mipmap.has_marquee_new);
        }else {
            imageView.setImageResource(R.mipmap.unchecked_cart);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //获取状态
                boolean checked = mCoupons.get(position).isUsed();
                // Clearing every flag first is what keeps the choice single. With A used and B
                // tapped, both end up false and then B becomes true. Tapping A again while it is
                // the used one leaves every coupon unused.
                for (int i = 0; i<mCoupons.size();i++){
                    mCoupons.get(i).setUseed(false);
                }
                // In either branch, the tapped coupon takes the negation of the state read before
                // the clearing loop.
                if (checked){
                    mCoupons.get(position).setUseed(!checked);
                }else {
                    mCoupons.get(position).setUseed(!checked);
                }
                //发送EventBus更新
                OrderDetailsStockGeneralCouponsSelectEvent updateProductCountEvent = new OrderDetailsStockGeneralCouponsSelectEvent();
                updateProductCountEvent.setmCoupons(mCoupons);
                // Subscribers get the list after the loop and the flip, so it holds at most one
                // used coupon.
                EventBus.getDefault().post(updateProductCountEvent);
                notifyDataSetChanged();
            }
        });
        return view;
    }

    /**
     * 返回修改过选中的数据
     */
    public ArrayList<OrderDetailsBean2.ResponseBean.OrderInfoBean.CouponsBean> getUpdateCoupons() {
        // Returns the same list the adapter changes, not a copy.
        return mCoupons;
    }
}
