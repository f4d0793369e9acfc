/*
 * Mutable holder for a SingleCouponsBean list from the scan-order response type. It begins as an
 * empty list; setmSingleCoupons stores the caller's reference, so later edits by the caller show
 * here.
 */
package cn.com.obnenex.event;

import cn.com.obnenex.bean.Responses.ScanSubmitOrdersBean;

import java.util.ArrayList;

public class ScanSingleCouponsSelectEvent {
    private ArrayList<ScanSubmitOrdersBean.OrderInfoBean.SingleCouponsBean> mSingleCoupons = new ArrayList<>();

    public ArrayList<ScanSubmitOrdersBean.OrderInfoBean.SingleCouponsBean> getmSingleCoupons() {
        return mSingleCoupons;
    }

    public void setmSingleCoupons(ArrayList<ScanSubmitOrdersBean.OrderInfoBean.SingleCouponsBean> mSingleCoupons) {
        this.mSingleCoupons = mSingleCoupons;
    }
}
