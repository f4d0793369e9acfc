/*
 * Immutable event carrying the general coupon list of a submit-orders response. The final field
 * keeps the caller's list reference, so its contents can still change.
 */
package cn.com.obnenex.event;

import cn.com.obnenex.bean.Responses.SubmitOrdersBean;

import java.util.ArrayList;

//通用优惠券
public class CouponsEvent {
    private final ArrayList<SubmitOrdersBean.ResponseBean.OrderInfoBean.CouponsBean> mCoupons;

    public ArrayList<SubmitOrdersBean.ResponseBean.OrderInfoBean.CouponsBean> getmCoupons() {
        return mCoupons;
    }

    public CouponsEvent(ArrayList<SubmitOrdersBean.ResponseBean.OrderInfoBean.CouponsBean> coupons) {
        mCoupons = coupons;
    }
}
