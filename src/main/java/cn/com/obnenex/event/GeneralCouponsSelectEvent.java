/*
 * Mutable event for the general coupon list of a submit-orders response. It starts as an empty
 * list, and the setter replaces it with the caller's list by reference.
 */
package cn.com.obnenex.event;

import cn.com.obnenex.bean.Responses.SubmitOrdersBean;

import java.util.ArrayList;

//通用优惠券
public class GeneralCouponsSelectEvent {
    private ArrayList<SubmitOrdersBean.ResponseBean.OrderInfoBean.CouponsBean> mCoupons = new ArrayList<>();

    public ArrayList<SubmitOrdersBean.ResponseBean.OrderInfoBean.CouponsBean> getmCoupons() {
        return mCoupons;
    }

    public void setmCoupons(ArrayList<SubmitOrdersBean.ResponseBean.OrderInfoBean.CouponsBean> coupons) {
        mCoupons = coupons;
    }
}
