/*
 * Lists the single coupons on the stock order coupon selection screen and lets the user tick any
 * number of them. Each tap flips that coupon's used flag in the list, posts an EventBus event
 * carrying the list, and redraws the rows. The host reads the same list back through
 * getUpdateSingleCoupons.
 */
package cn.com.obnenex.ui.order.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.OrderDetailsBean2;
import cn.com.obnenex.event.OrderDetailsStockSingleCouponsSelectEvent;
import cn.com.obnenex.ui.order.activity.OrderDetailsStockSelectCouponActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class OrderDetailsStockSingleCouponAdapter extends BaseAdapter {
    private final OrderDetailsStockSelectCouponActivity mActivity;
    /**
     * The caller's list, changed in place by taps, so anyone holding the same reference sees the
     * new flags.
     */
    private final ArrayList<OrderDetailsBean2.ResponseBean.OrderInfoBean.SingleCouponsBean> mSingleCoupons;

    public OrderDetailsStockSingleCouponAdapter(
            OrderDetailsStockSelectCouponActivity activity,
            ArrayList<OrderDetailsBean2.ResponseBean.OrderInfoBean.SingleCouponsBean> singleCoupons) {
        this.mActivity = activity;
        this.mSingleCoupons = singleCoupons;
    }

    @Override
    public int getCount() {
        return mSingleCoupons.size();
    }

    @Override
    public Object getItem(int position) {
        return mSingleCoupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused, so nothing from
        // earlier binds carries over.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.
                single_coupon_item, parent, false);
        TextView couponValue = (TextView) view.findViewById(R.id.coupon_value);
        couponValue.setText(String.valueOf(mSingleCoupons.get(position).getCouponValue()));
        TextView name = (TextView) view.findViewById(R.id.my_coupon_name);
        name.setText(mSingleCoupons.get(position).getName());
        ImageView imageView =  (ImageView)view.findViewById(R.id.xb_item);
        // The checkbox image follows the used flag, so after notifyDataSetChanged it shows the
        // latest tap.
        if (mSingleCoupons.get(position).isUsed()){
            imageView.setImageResource(R.mipmap.has_marquee_new);
        }else {
            imageView.setImageResource(R.mipmap.unchecked_cart);
        }
        // position is final, so each row's listener toggles only its own coupon. The other coupons
        // are left alone, so several can be used at once.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //获取状态
                boolean checked = mSingleCoupons.get(position).isUsed();
                mSingleCoupons.get(position).setUsed(!checked);
                //发送EventBus更新
                OrderDetailsStockSingleCouponsSelectEvent updateProductCountEvent = new OrderDetailsStockSingleCouponsSelectEvent();
                updateProductCountEvent.setmSingleCoupons(mSingleCoupons);
                // Posted after the flag flips, so a subscriber reading the list sees the new
                // state.
                EventBus.getDefault().post(updateProductCountEvent);
                notifyDataSetChanged();
            }
        });
        return view;
    }

    /**
     * 返回修改过选中的数据
     */
    public ArrayList<OrderDetailsBean2.ResponseBean.OrderInfoBean.SingleCouponsBean> getUpdateSingleCoupons() {
        // Returns the adapter's own list, not a copy, with every toggle applied.
        return mSingleCoupons;
    }
}
