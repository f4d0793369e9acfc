/*
 * Issues three requests, each through a new HttpRequest and RequestDataObjStrV2 with the trailing
 * flag true. The caller's map, TypeToken and callback go through unchanged. The two list methods
 * pass 0 and getCoupon passes 1.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.HttpRequest;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class APICouponModelImpl implements IAPICouponModel{

    @Override
    public void getCouponList(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {

        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        // NON_COUPONS_LIST_URL here and COUPONS_LIST_URL in getMyCouponList are both requested
        // with 0.
        mHttpRequest.RequestDataObjStrV2(context, 0, Api.NON_COUPONS_LIST_URL, sortMap, sortTyep, callback,true);
    }

    @Override
    public void getMyCouponList(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {

        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        mHttpRequest.RequestDataObjStrV2(context, 0, Api.COUPONS_LIST_URL, sortMap, sortTyep, callback,true);
    }

    @Override
    public void getCoupon(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {
        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        // The only call in this class that passes 1, directed at STRINGDRAW_COUPONS_URL.
        mHttpRequest.RequestDataObjStrV2(context, 1, Api.STRINGDRAW_COUPONS_URL, sortMap, sortTyep, callback,true);
    }
}
