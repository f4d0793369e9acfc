package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * @Description 优惠券 接口
 */
public interface IAPICouponModel {
    /**
     * 优惠券列表
     *
     * @param context
     * @param params
     * @param tokenType
     * @param httpCallBack
     */
    void getCouponList(Context context, Map params, TypeToken tokenType, HttpCallBack httpCallBack);

    /**
     * 领取优惠券
     *
     * @param context
     * @param params
     * @param tokenType
     * @param httpCallBack
     */
    void getCoupon(Context context, Map params, TypeToken tokenType, HttpCallBack httpCallBack);

    /**
     * 我的优惠券列表
     *
     * @param context
     * @param params
     * @param tokenType
     * @param httpCallBack
     */
    void getMyCouponList(Context context, Map params, TypeToken tokenType, HttpCallBack httpCallBack);
}
