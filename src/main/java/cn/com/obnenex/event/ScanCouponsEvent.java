/*
 * Holds a CouponsBean list from the scan-order response type. The list is whatever the constructor
 * received, null included, and the getter returns that same reference.
 */
package cn.com.obnenex.event;

import cn.com.obnenex.bean.Responses.ScanSubmitOrdersBean;

import java.util.ArrayList;

public class ScanCouponsEvent {
    private final ArrayList<ScanSubmitOrdersBean.OrderInfoBean.CouponsBean> mCoupons;

    public ArrayList<ScanSubmitOrdersBean.OrderInfoBean.CouponsBean> getmCoupons() {
        return mCoupons;
    }

    public ScanCouponsEvent(ArrayList<ScanSubmitOrdersBean.OrderInfoBean.CouponsBean> coupons) {
        this.mCoupons = coupons;
    }
}
