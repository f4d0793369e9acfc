/*
 * Mutable event for the cart's single-item coupon list.
 */
package cn.com.obnenex.event;

import cn.com.obnenex.bean.Responses.CartSubmitOrdersBean2;

import java.util.ArrayList;

//单品优惠券
public class CartSingleCouponsSelectEvent {
    /**
     * Starts empty, so a receiver sees null only if the setter is given null; the setter keeps the
     * caller's list by reference.
     */
    private ArrayList<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.SingleCouponsBean> mSingleCoupons = new ArrayList<>();

    public ArrayList<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.SingleCouponsBean> getmSingleCoupons() {
        return mSingleCoupons;
    }

    public void setmSingleCoupons(ArrayList<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.SingleCouponsBean> singleCoupons) {
        mSingleCoupons = singleCoupons;
    }
}
