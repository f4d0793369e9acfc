/*
 * Immutable event carrying the cart order's common coupon list. The final field holds the caller's
 * list, so the reference cannot change but the list contents can.
 */
package cn.com.obnenex.event;

import cn.com.obnenex.bean.Responses.CartSubmitOrdersBean2;

import java.util.ArrayList;

//通用优惠券
public class CartCouponsEvent {
    private final ArrayList<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.CommonCouponsBean> mCoupons;

    public ArrayList<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.CommonCouponsBean> getmCoupons() {
        return mCoupons;
    }

    public CartCouponsEvent(ArrayList<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.CommonCouponsBean> coupons) {
        mCoupons = coupons;
    }
}
