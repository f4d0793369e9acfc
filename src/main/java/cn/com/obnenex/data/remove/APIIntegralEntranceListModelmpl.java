/*
 * Sends four reads through RequestDataObjStrV2, each with a new HttpRequest, 0 and true. Only the
 * Api URL constant differs between methods. The caller's map, TypeToken and callback are forwarded
 * unchanged.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.HttpRequest;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class APIIntegralEntranceListModelmpl implements IAPIIntegralEntranceListModelmpl{

    @Override
    public void getMemberPointList(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {
        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        mHttpRequest.RequestDataObjStrV2(context, 0, Api.MEMBER_POINT_LIST_URL, sortMap, sortTyep, callback,true);

    }
    @Override
    public void getMemberPointOrderExchangeRecord(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {
        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        mHttpRequest.RequestDataObjStrV2(context, 0, Api.MEMBER_POINT_ORDER_EXCHANGE_RECORD_URL, sortMap, sortTyep, callback,true);
    }

    @Override
    public void getCouponOrderData(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {
        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        // Targets POINT_MALL_GOODS_DETAILS_URL, the same URL, integer and flag as
        // APIGiftAreaListmodelmpl.memberPointOrderDetails.
        mHttpRequest.RequestDataObjStrV2(context, 0, Api.POINT_MALL_GOODS_DETAILS_URL, sortMap, sortTyep, callback,true);

    }

    @Override
    public void memberPointOrderTracking(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {
        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        // Same integer and flag as the other reads here, directed at
        // MEMBER_POINT_ORDER_TRACKING_URL.
        mHttpRequest.RequestDataObjStrV2(context, 0,Api.MEMBER_POINT_ORDER_TRACKING_URL, sortMap, sortTyep, callback,true);

    }
}
