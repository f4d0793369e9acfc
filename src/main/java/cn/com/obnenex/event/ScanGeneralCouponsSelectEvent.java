/*
 * Holds a CouponsBean list from the scan-order response type. It starts as an empty list, and the
 * setter replaces it with the caller's own list reference.
 */
package cn.com.obnenex.event;

import cn.com.obnenex.bean.Responses.ScanSubmitOrdersBean;

import java.util.ArrayList;

public class ScanGeneralCouponsSelectEvent {
    private ArrayList<ScanSubmitOrdersBean.OrderInfoBean.CouponsBean> mCoupons = new ArrayList<>();

    public ArrayList<ScanSubmitOrdersBean.OrderInfoBean.CouponsBean> getmCoupons() {
        return mCoupons;
    }

    public void setmCoupons(ArrayList<ScanSubmitOrdersBean.OrderInfoBean.CouponsBean> mCoupons) {
        this.mCoupons = mCoupons;
    }
}
