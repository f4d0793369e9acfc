/*
 * Shows the single coupons available to an order, each row giving the coupon's value as a whole
 * number, its name, and a checked or unchecked icon chosen from the coupon's selected flag. The
 * adapter only reads that flag. The list it holds is the one the activity passed in, and
 * getUpdateSingleCoupons returns that same list.
 */
package cn.com.obnenex.ui.cart.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.CartSubmitOrdersBean2;
import cn.com.obnenex.ui.cart.activitys.CartSelectCouponActivity;

import java.util.ArrayList;

/**
 * 我的优惠券列表
 */

public class CartSingleCouponAdapter extends BaseAdapter {
    private final CartSelectCouponActivity mActivity;
    private final ArrayList<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.SingleCouponsBean> mSingleCoupons;
    /**
     * Set to the root layout of whichever row was inflated last; each getView call overwrites it.
     */
    private RelativeLayout mItemLayout;


    public CartSingleCouponAdapter(CartSelectCouponActivity activity, ArrayList<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.SingleCouponsBean> doubleCoupons) {
        this.mActivity = activity;
        this.mSingleCoupons = doubleCoupons;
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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // A new row is inflated on every call with attachToRoot false, so the parent's layout
        // parameters apply while the list still adds the view itself.
        convertView = inflater.inflate(R.layout.single_coupon_item_2, parent, false);
        mItemLayout = (RelativeLayout) convertView.findViewById(R.id.my_single_coupon_item);

        TextView couponPrice = (TextView) convertView.findViewById(R.id.coupon_price);
        TextView couponName = (TextView) convertView.findViewById(R.id.my_coupon_name);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.xb_item);

        // intValue drops the fractional part, so a value of 9.9 shows as "9" and 10.0 as "10".
        couponPrice.setText(String.valueOf(new Double(mSingleCoupons.get(position).getCouponValue()).intValue()));
        couponName.setText(mSingleCoupons.get(position).getName());
        // The selected flag picks between two icons and is not changed here.
        if (mSingleCoupons.get(position).isSelected()) {
            imageView.setImageResource(R.mipmap.has_marquee_new);
        } else {
            imageView.setImageResource(R.mipmap.unchecked_cart);
        }

        return convertView;
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public ArrayList<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.SingleCouponsBean> getUpdateSingleCoupons() {
        return mSingleCoupons;
    }
}
