/*
 * Mixes two HttpRequest entry points. The two category and data reads use RequestDataObjStr, which
 * takes no trailing flag. The three order methods use RequestDataObjStrV2 with true. Every method
 * builds a new HttpRequest and forwards the caller's map, TypeToken and callback unchanged.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.HttpRequest;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class APIGiftAreaListmodelmpl implements  IAPIGiftAreaListmodelmpl{


    @Override
    public void pointMallPointsCategory(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {
        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        // RequestDataObjStr has no trailing flag, unlike the V2 calls further down.
        mHttpRequest.RequestDataObjStr(context, 0, Api.POINT_MALL_POINTS_CATEGORY_URL, sortMap, sortTyep, callback);
    }

    @Override
    public void pointMallData(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {

        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        mHttpRequest.RequestDataObjStr(context, 0, Api.POINT_MALL_DATA_URL, sortMap, sortTyep, callback);
    }

    @Override
    public void memberPointOrderDetails(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {

        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        // Same URL, integer and flag as APIIntegralEntranceListModelmpl.getCouponOrderData, so the
        // two produce identical requests for the same map.
        mHttpRequest.RequestDataObjStrV2(context, 0, Api.POINT_MALL_GOODS_DETAILS_URL, sortMap, sortTyep, callback,true);
    }

    @Override
    public void memberPointOrderSubmit(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {
        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        // Passes 0, while memberPointOrderCreate below passes 1.
        mHttpRequest.RequestDataObjStrV2(context, 0, Api.MEMBER_POINT_ORDER_SUBMIT_URL, sortMap, sortTyep, callback,true);

    }

    @Override
    public void memberPointOrderCreate(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {
        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        // The only call in this class that passes 1.
        mHttpRequest.RequestDataObjStrV2(context, 1, Api.MEMBER_POINT_ORDER_CREATE_URL, sortMap, sortTyep, callback,true);

    }
}
