/*
 * Holds a SingleCouponsBean list from the scan-order response type, fixed at construction. Unlike
 * the select variant it has no empty default, so a null argument stays null.
 */
package cn.com.obnenex.event;

import cn.com.obnenex.bean.Responses.ScanSubmitOrdersBean;

import java.util.ArrayList;

public class ScanSingleCouponsEvent {
    private final ArrayList<ScanSubmitOrdersBean.OrderInfoBean.SingleCouponsBean> mSingleCoupons;

    public ArrayList<ScanSubmitOrdersBean.OrderInfoBean.SingleCouponsBean> getmSingleCoupons() {
        return mSingleCoupons;
    }

    public ScanSingleCouponsEvent(ArrayList<ScanSubmitOrdersBean.OrderInfoBean.SingleCouponsBean> singleCoupons) {
        this.mSingleCoupons = singleCoupons;
    }
}
