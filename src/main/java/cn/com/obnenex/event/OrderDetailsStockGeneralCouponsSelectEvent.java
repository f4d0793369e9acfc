/*
 * Holds one CouponsBean list from the order-details response types. The field starts as an empty
 * list, so reading it before any set gives an empty list, not null.
 */
package cn.com.obnenex.event;

import cn.com.obnenex.bean.Responses.OrderDetailsBean2;

import java.util.ArrayList;

public class OrderDetailsStockGeneralCouponsSelectEvent {
    private ArrayList<OrderDetailsBean2.ResponseBean.OrderInfoBean.CouponsBean> mCoupons = new ArrayList<>();

    public ArrayList<OrderDetailsBean2.ResponseBean.OrderInfoBean.CouponsBean> getmCoupons() {
        return mCoupons;
    }

    public void setmCoupons(ArrayList<OrderDetailsBean2.ResponseBean.OrderInfoBean.CouponsBean> mCoupons) {
        this.mCoupons = mCoupons;
    }
}
