/*
 * Declares four points-account requests: point history, exchange records, coupon orders and
 * logistics tracking for an exchange. Each takes a Context, a raw Map, a Gson TypeToken and an
 * HttpCallBack, and returns void.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public interface IAPIIntegralEntranceListModelmpl {

    //获取积分流水数据
    void getMemberPointList(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

    //获取兑换记录数据
    void getMemberPointOrderExchangeRecord(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

    //获取优惠券数据
    void getCouponOrderData(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

    //获取兑换记录物流数据
    void memberPointOrderTracking(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

}
