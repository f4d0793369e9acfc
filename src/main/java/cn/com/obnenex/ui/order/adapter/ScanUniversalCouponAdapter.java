/*
 * Lists the general coupons of a scanned order, each with a check mark, and keeps at most one
 * selected. Each getView inflates a fresh row and binds value, name and check state from the
 * shared coupon list. Tapping a check mark flips that coupon, clears all the others, posts the
 * whole list on the default EventBus in a ScanGeneralCouponsSelectEvent and redraws.
 * getUpdateCoupons hands back that same changed list.
 */
package cn.com.obnenex.ui.order.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.ScanSubmitOrdersBean;
import cn.com.obnenex.event.ScanGeneralCouponsSelectEvent;
import cn.com.obnenex.ui.order.activity.ScanSelectCouponActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ScanUniversalCouponAdapter extends BaseAdapter {
    private final ScanSelectCouponActivity mActivity;
    private final ArrayList<ScanSubmitOrdersBean.OrderInfoBean.CouponsBean> mCoupons;

    public ScanUniversalCouponAdapter(ScanSelectCouponActivity activity, ArrayList<ScanSubmitOrdersBean.OrderInfoBean.CouponsBean> coupons) {
        mActivity = activity;
        mCoupons = coupons;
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
        // A new row is inflated on every call and convertView is never reused, so each row gets a
        // fresh click listener; passing parent with false applies its layout params without
        // attaching the row.
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.universal_coupon_item_2, parent, false);
        TextView couponValue = (TextView) inflate.findViewById(R.id.coupon_price);
        couponValue.setText(String.valueOf(mCoupons.get(position).getCouponValue()));
        TextView couponName = (TextView) inflate.findViewById(R.id.my_coupon_name);
        couponName.setText(mCoupons.get(position).getName());
        ImageView checkStatus = (ImageView) inflate.findViewById(R.id.xb_item);
        if (mCoupons.get(position).isSelected()) {
            checkStatus.setImageResource(R.mipmap.has_marquee_new);
        }else {
            checkStatus.setImageResource(R.mipmap.unchecked_cart);
        }
        checkStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: coupons A, B, C with B selected; tapping A clears B and C, then sets A
                // to true. Tapping A again clears nothing else and sets A to false, leaving none
                // selected.
                boolean ifSelcted = mCoupons.get(position).isSelected();
                for(int i=0;i<mCoupons.size();i++){
                    if(i!=position){
                        mCoupons.get(i).setSelected(false);
                    }
                }
                mCoupons.get(position).setSelected(!ifSelcted);

                ScanGeneralCouponsSelectEvent event = new ScanGeneralCouponsSelectEvent();
                // The event carries the adapter's own list, so receivers see and share the same
                // coupon objects.
                event.setmCoupons(mCoupons);
                EventBus.getDefault().post(event);
                notifyDataSetChanged();
            }
        });
        return inflate;
    }

    /**
     * Returns the live list, including the selection flags changed by taps.
     */
    public ArrayList<ScanSubmitOrdersBean.OrderInfoBean.CouponsBean> getUpdateCoupons(){
        return mCoupons;
    }
}
