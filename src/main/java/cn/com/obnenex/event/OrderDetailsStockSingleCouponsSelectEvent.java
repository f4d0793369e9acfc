/*
 * Holds SingleCouponsBean entries from the order-details response types. The list starts empty,
 * the setter stores the caller's list itself, and the getter hands back that same reference.
 */
package cn.com.obnenex.event;

import cn.com.obnenex.bean.Responses.OrderDetailsBean2;

import java.util.ArrayList;

public class OrderDetailsStockSingleCouponsSelectEvent {
    private ArrayList<OrderDetailsBean2.ResponseBean.OrderInfoBean.SingleCouponsBean> mSingleCoupons = new ArrayList<>();

    public ArrayList<OrderDetailsBean2.ResponseBean.OrderInfoBean.SingleCouponsBean> getmSingleCoupons() {
        return mSingleCoupons;
    }

    public void setmSingleCoupons(ArrayList<OrderDetailsBean2.ResponseBean.OrderInfoBean.SingleCouponsBean> mSingleCoupons) {
        this.mSingleCoupons = mSingleCoupons;
    }
}
