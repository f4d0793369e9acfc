/*
 * Mutable holder for a SingleCouponsBean list from the submit-order response type. It starts as an
 * empty list, so it reads non-null before any set; the setter replaces the reference wholesale.
 */
package cn.com.obnenex.event;

import cn.com.obnenex.bean.Responses.SubmitOrdersBean;

import java.util.ArrayList;

public class SingleCouponsSelectEvent {
    private ArrayList<SubmitOrdersBean.ResponseBean.OrderInfoBean.SingleCouponsBean> mSingleCoupons = new ArrayList<>();

    public ArrayList<SubmitOrdersBean.ResponseBean.OrderInfoBean.SingleCouponsBean> getmSingleCoupons() {
        return mSingleCoupons;
    }

    public void setmSingleCoupons(ArrayList<SubmitOrdersBean.ResponseBean.OrderInfoBean.SingleCouponsBean> mSingleCoupons) {
        this.mSingleCoupons = mSingleCoupons;
    }
}
