/*
 * Holds a SingleCouponsBean list from the submit-order response type. The final field keeps the
 * constructor's list reference, null included, and the getter returns it unchanged.
 */
package cn.com.obnenex.event;

import cn.com.obnenex.bean.Responses.SubmitOrdersBean;

import java.util.ArrayList;

public class SingleCouponsEvent {
    private final ArrayList<SubmitOrdersBean.ResponseBean.OrderInfoBean.SingleCouponsBean> mSingleCoupons;

    public ArrayList<SubmitOrdersBean.ResponseBean.OrderInfoBean.SingleCouponsBean> getmSingleCoupons() {
        return mSingleCoupons;
    }

    public SingleCouponsEvent(ArrayList<SubmitOrdersBean.ResponseBean.OrderInfoBean.SingleCouponsBean> singleCoupons) {
        this.mSingleCoupons = singleCoupons;
    }
}
