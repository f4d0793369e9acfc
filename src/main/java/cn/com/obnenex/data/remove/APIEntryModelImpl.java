/*
 * Forwards four requests to RequestDataObjStrV2, each with a new HttpRequest and 0 as the integer
 * argument. The caller's map, TypeToken and callback are passed along as given. Only the URL
 * constant and the trailing flag vary between methods.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.HttpRequest;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class APIEntryModelImpl implements IAPIEntryModel {
    @Override
    public void findGoodService(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {
        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        // findGoodService and topicTrendService send the same URL, integer and flag, so the two
        // requests differ only in the caller's sortMap.
        mHttpRequest.RequestDataObjStrV2(context, 0, Api.GOODS_RECOMMEND_URL, sortMap, sortTyep, callback,false);
    }

    @Override
    public void topicTrendService(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {
        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        mHttpRequest.RequestDataObjStrV2(context, 0, Api.GOODS_RECOMMEND_URL, sortMap, sortTyep, callback,false);
    }

    @Override
    public void memberCouponGetinvitersService(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {
        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        // Only this method in the class passes true; the other three pass false.
        mHttpRequest.RequestDataObjStrV2(context, 0, Api.MEMBER_COUPON_GETINVITERS_URL, sortMap, sortTyep, callback,true);
    }

    @Override
    public void timeLimitedDiscountService(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {
        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        // Uses FLASHSALE_DETAIL_PAGE_URL, not the FLASHSALE_DETAIL_URL used by
        // APIFlashModelMpl.getFlashDetails, and passes false where that method passes true.
        mHttpRequest.RequestDataObjStrV2(context, 0, Api.FLASHSALE_DETAIL_PAGE_URL, sortMap, sortTyep, callback,false);
    }
}
