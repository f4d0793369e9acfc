/*
 * Forwards six request kinds to HttpRequest.RequestDataObjStrV2, building a new HttpRequest in
 * every call, so no state is shared and the methods can be called in any order. The caller's
 * Context, map, TypeToken and HttpCallBack pass through unchanged. Each method fixes only three
 * things: the Api URL constant, the integer argument and the trailing flag, which is true in every
 * method here.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.HttpRequest;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * 售后
 */

public class APIAfterServiceModelmpl  implements IAPIAfterServiceModel{

    @Override
    public void memberReturnsList(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {
        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        // Passes 0, as do the process, detail and delivery-corp lookups. Only memberReturnsAapply
        // and memberReturnsAddShipments pass 1.
        mHttpRequest.RequestDataObjStrV2(context, 0, Api.DATA_LIST_URL, sortMap, sortTyep, callback, true);
    }

    @Override
    public void memberReturnsAapply(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {
        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        // This is one of the two calls in this class that pass 1. The other is
        // memberReturnsAddShipments.
        mHttpRequest.RequestDataObjStrV2(context, 1, Api.APPLY_SALES_SERVICE_URL, sortMap, sortTyep, callback, true);

    }

    @Override
    public void memberReturnsProcess(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {
        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        mHttpRequest.RequestDataObjStrV2(context, 0, Api.APPLY_RECORD_URL, sortMap, sortTyep, callback, true);
    }

    @Override
    public void memberReturnsProcessDetail(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {
        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        mHttpRequest.RequestDataObjStrV2(context, 0, Api.APPLY_DETAILS_URL, sortMap, sortTyep, callback, true);
    }

    @Override
    public void memberReturnsAddShipments(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {
        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        mHttpRequest.RequestDataObjStrV2(context, 1, Api.ADD_SHIPMENTS_URL, sortMap, sortTyep, callback, true);

    }

    @Override
    public void memberReturnsFindDeliveryCorp(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {
        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        mHttpRequest.RequestDataObjStrV2(context, 0, Api.FIND_PDELIVERY_CORP_URL, sortMap, sortTyep, callback, true);
    }

}
