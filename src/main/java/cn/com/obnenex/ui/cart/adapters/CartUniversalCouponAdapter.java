/*
 * Shows a list of general-purpose coupons, one row per coupon with its value, name and a
 * selected/unselected icon. The adapter holds the caller's coupon list itself, so selection flags
 * changed elsewhere appear in the rows after notifyDataSetChanged.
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
import cn.com.obnenex.bean.Responses.CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.CommonCouponsBean;
import cn.com.obnenex.ui.cart.activitys.CartSelectCouponActivity;

import java.util.ArrayList;

public class CartUniversalCouponAdapter extends BaseAdapter {
    private RelativeLayout mItemLayout;
    private final CartSelectCouponActivity mActivity;
    /**
     * The list the fragment passes in; the fragment's click handler changes selection flags on
     * these same beans.
     */
    private final ArrayList<CommonCouponsBean> mCoupons;

    public CartUniversalCouponAdapter(CartSelectCouponActivity activity, ArrayList<CommonCouponsBean> coupons) {
        this.mActivity = activity;
        this.mCoupons = coupons;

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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row, so the icon and texts are always set fresh from the bean
        // at this position.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.universal_coupon_item_2, parent,false);
        mItemLayout = (RelativeLayout) view.findViewById(R.id.my_coupon_item);

        TextView tv_coupon_price = (TextView) view.findViewById(R.id.coupon_price);
        // The value is boxed as a Double and cut to an int by intValue, so 12.9 shows as "12" and
        // 0.5 shows as "0".
        tv_coupon_price.setText(String.valueOf(new Double(mCoupons.get(position).getCouponValue()).intValue()));

        TextView tv_coupon_name = (TextView) view.findViewById(R.id.my_coupon_name);
        tv_coupon_name.setText(mCoupons.get(position).getName());

        ImageView img_xb = (ImageView) view.findViewById(R.id.xb_item);

        if (mCoupons.get(position).isSelected()){

            img_xb.setImageResource(R.mipmap.has_marquee_new);

        }else {

            img_xb.setImageResource(R.mipmap.unchecked_cart);
        }
        return view;
    }

    /**
     * Returns the list held by the adapter, including the current selection flags.
     */
    public ArrayList<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.CommonCouponsBean> getUpdateCoupons(){
     return mCoupons;
    }

}
