/*
 * Mutable event carrying the cart order's single-item coupon list and its common coupon list, both
 * typed from a cart submit-orders response.
 */
package cn.com.obnenex.event;

import cn.com.obnenex.bean.Responses.CartSubmitOrdersBean2;

import java.util.ArrayList;

//全部优惠券
public class CartAllCouponsEvent {
    /**
     * Both lists start as empty ArrayLists, so the getters return an empty list, not null, unless
     * a setter stores null.
     */
    private ArrayList<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.SingleCouponsBean> mSingleCoupons = new ArrayList<>();
    /**
     * The field is named for coupons in general but holds the common coupon type.
     */
    private ArrayList<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.CommonCouponsBean> mCoupons = new ArrayList<>();

    public ArrayList<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.SingleCouponsBean> getmSingleCoupons() {
        return mSingleCoupons;
    }

    public void setmSingleCoupons(ArrayList<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.SingleCouponsBean> singleCoupons) {
        mSingleCoupons = singleCoupons;
    }

    public ArrayList<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.CommonCouponsBean> getmCoupons() {
        return mCoupons;
    }

    public void setmCoupons(ArrayList<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.CommonCouponsBean> coupons) {
        mCoupons = coupons;
    }
}
