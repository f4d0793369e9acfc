/*
 * Holds a SingleCouponsBean list and a CouponsBean list taken from the order-details response
 * types. Each field starts as an empty list, so a getter returns an empty list rather than null
 * until a setter stores something else.
 */
package cn.com.obnenex.event;

import cn.com.obnenex.bean.Responses.OrderDetailsBean2;

import java.util.ArrayList;

public class OrderDetailsStockAllCouponsEvent {

    /**
     * The setters replace this reference with the caller's own list, and the getters return that
     * same list, so edits made through either side are visible to the other.
     */
    private ArrayList<OrderDetailsBean2.ResponseBean.OrderInfoBean.SingleCouponsBean> mSingleCoupons = new ArrayList<>();
    private ArrayList<OrderDetailsBean2.ResponseBean.OrderInfoBean.CouponsBean> mCoupons = new ArrayList<>();

    public ArrayList<OrderDetailsBean2.ResponseBean.OrderInfoBean.SingleCouponsBean> getmSingleCoupons() {
        return mSingleCoupons;
    }

    public void setmSingleCoupons(ArrayList<OrderDetailsBean2.ResponseBean.OrderInfoBean.SingleCouponsBean> mSingleCoupons) {
        this.mSingleCoupons = mSingleCoupons;
    }

    public ArrayList<OrderDetailsBean2.ResponseBean.OrderInfoBean.CouponsBean> getmCoupons() {
        return mCoupons;
    }

    public void setmCoupons(ArrayList<OrderDetailsBean2.ResponseBean.OrderInfoBean.CouponsBean> mCoupons) {
        this.mCoupons = mCoupons;
    }
}
