/*
 * Mutable event carrying two coupon lists from a submit-orders response: the single-item coupons
 * and the general coupons, each with its own getter and setter.
 */
package cn.com.obnenex.event;

import cn.com.obnenex.bean.Responses.SubmitOrdersBean;

import java.util.ArrayList;

//全部优惠券
public class AllCouponsEvent {
    /**
     * Both lists start empty, so a receiver gets an empty list rather than null unless a setter is
     * passed null.
     */
    private ArrayList<SubmitOrdersBean.ResponseBean.OrderInfoBean.SingleCouponsBean> mSingleCoupons = new ArrayList<>();
    private ArrayList<SubmitOrdersBean.ResponseBean.OrderInfoBean.CouponsBean> mCoupons = new ArrayList<>();

    public ArrayList<SubmitOrdersBean.ResponseBean.OrderInfoBean.SingleCouponsBean> getmSingleCoupons() {
        return mSingleCoupons;
    }

    public void setmSingleCoupons(ArrayList<SubmitOrdersBean.ResponseBean.OrderInfoBean.SingleCouponsBean> singleCoupons) {
        // The setter keeps the caller's list itself, so later changes to that list show through
        // the event.
        mSingleCoupons = singleCoupons;
    }

    public ArrayList<SubmitOrdersBean.ResponseBean.OrderInfoBean.CouponsBean> getmCoupons() {
        return mCoupons;
    }

    public void setmCoupons(ArrayList<SubmitOrdersBean.ResponseBean.OrderInfoBean.CouponsBean> coupons) {
        mCoupons = coupons;
    }
}
