/*
 * Immutable event carrying the cart order's single-item coupon list, stored by reference in a
 * final field. The constructor does no check, so a null list is kept as given.
 */
package cn.com.obnenex.event;

import cn.com.obnenex.bean.Responses.CartSubmitOrdersBean2;

import java.util.ArrayList;

//单品优惠券
public class CartSingleCouponsEvent {
    private final ArrayList<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.SingleCouponsBean> mSingleCoupons;

    public ArrayList<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.SingleCouponsBean> getmSingleCoupons() {
        return mSingleCoupons;
    }

    public CartSingleCouponsEvent(ArrayList<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.SingleCouponsBean> singleCoupons) {
        mSingleCoupons = singleCoupons;
    }
}
