/*
 * Lists single-item coupons for order submission, each with a check mark; several can be selected
 * at once, since a tap flips only the coupon tapped. Each getView inflates a fresh row and binds
 * value, name and check state from the shared list. A tap flips that coupon, posts the whole list
 * on the default EventBus in a SingleCouponsSelectEvent and redraws, and getUpdateSingleCoupons
 * returns the same changed list.
 */
package cn.com.obnenex.ui.order.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.SubmitOrdersBean;
import cn.com.obnenex.event.SingleCouponsSelectEvent;
import cn.com.obnenex.ui.order.activity.SelectCouponActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SingleCouponAdapter extends BaseAdapter {
    private final SelectCouponActivity mActivity;
    private final ArrayList<SubmitOrdersBean.ResponseBean.OrderInfoBean.SingleCouponsBean> mSingleCoupons;

    public SingleCouponAdapter(SelectCouponActivity activity, ArrayList<SubmitOrdersBean.ResponseBean.OrderInfoBean.SingleCouponsBean> singleCoupons) {
        mActivity = activity;
        mSingleCoupons = singleCoupons;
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
        // A new row is inflated on every call, ignoring convertView, so each row is bound and
        // wired from scratch.
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.single_coupon_item, parent, false);
        TextView couponValue = (TextView) inflate.findViewById(R.id.coupon_value);
        couponValue.setText(String.valueOf(mSingleCoupons.get(position).getCouponValue()));
        TextView couponName = (TextView) inflate.findViewById(R.id.my_coupon_name);
        couponName.setText(mSingleCoupons.get(position).getName());
        ImageView checkStatus = (ImageView) inflate.findViewById(R.id.xb_item);
        if (mSingleCoupons.get(position).isSelected()) {
            checkStatus.setImageResource(R.mipmap.has_marquee_new);
        }else {
            checkStatus.setImageResource(R.mipmap.unchecked_cart);
        }
        checkStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: A selected and B not; tapping B leaves both selected, and tapping A
                // then leaves only B.
                boolean ifSelcted = mSingleCoupons.get(position).isSelected();
                mSingleCoupons.get(position).setSelected(!ifSelcted);

                SingleCouponsSelectEvent event = new SingleCouponsSelectEvent();
                // The event carries the adapter's own list, so receivers see the same objects and
                // flags.
                event.setmSingleCoupons(mSingleCoupons);
                EventBus.getDefault().post(event);
                notifyDataSetChanged();
            }
        });
        return inflate;
    }

    /**
     * Returns the live list, including the flags changed by taps.
     */
    public ArrayList<SubmitOrdersBean.ResponseBean.OrderInfoBean.SingleCouponsBean> getUpdateSingleCoupons(){
        return mSingleCoupons;
    }
}
