/*
 * Mutable event for the cart's common coupon list. It starts with an empty list, and the setter
 * swaps in the caller's list by reference.
 */
package cn.com.obnenex.event;

import cn.com.obnenex.bean.Responses.CartSubmitOrdersBean2;

import java.util.ArrayList;

//通用优惠券
public class CartGeneralCouponsSelectEvent {
    private ArrayList<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.CommonCouponsBean> mCoupons = new ArrayList<>();

    public ArrayList<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.CommonCouponsBean> getmCoupons() {
        return mCoupons;
    }

    public void setmCoupons(ArrayList<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.CommonCouponsBean> coupons) {
        mCoupons = coupons;
    }
}
