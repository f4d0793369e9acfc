/*
 * Sends the member's order requests: listing, tracking and details, plus deleting, cancelling,
 * confirming receipt and cancelling returns. Each method creates its own HttpRequest and hands
 * over the caller's params, TypeToken and listener with true as the last argument. The five
 * reading calls use flag 0, and the four that change an order use flag 1. Lists and details each
 * have a V2 method that differs from the plain one only in URL.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.HttpRequest;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class APIOrderListModelmpl implements IAPIOrderListModel {

    @Override
    public void orderListService(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        HttpRequest request = new HttpRequest();
        request.RequestDataObjStrV2(context, 0, Api.ORDER_LIST_URL, params, clazz, listener, true);
    }

    @Override
    public void orderListServiceV2(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        HttpRequest request = new HttpRequest();
        request.RequestDataObjStrV2(context, 0, Api.MEMBER_ORDER_LIST_URL, params, clazz, listener, true);
    }

    @Override
    public void orderTrackingService(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        HttpRequest request = new HttpRequest();
        // Tracking is read with flag 0 from ORDER_TRACKING_URL; which order is tracked depends
        // only on what params carries.
        request.RequestDataObjStrV2(context, 0, Api.ORDER_TRACKING_URL, params, clazz, listener, true);
    }

    @Override
    public void orderDeleteService(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        HttpRequest request = new HttpRequest();
        // Delete goes to MEMBER_ORDER_DELETE_URL, which shares the MEMBER_ORDER prefix with the V2
        // list and detail calls rather than the ORDER_ prefix of the other actions.
        request.RequestDataObjStrV2(context, 1, Api.MEMBER_ORDER_DELETE_URL, params, clazz, listener, true);
    }

    @Override
    public void orderDetailsService(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        HttpRequest request = new HttpRequest();
        request.RequestDataObjStrV2(context, 0, Api.ORDER_DETAILS_URL, params, clazz, listener, true);
    }

    @Override
    public void orderDetailsServiceV2(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        HttpRequest request = new HttpRequest();
        request.RequestDataObjStrV2(context, 0, Api.MEMBER_ORDER_DETAILS_URL, params, clazz, listener, true);
    }

    @Override
    public void orderCancelService(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        HttpRequest request = new HttpRequest();
        request.RequestDataObjStrV2(context, 1, Api.ORDER_CANCLE_URL, params, clazz, listener, true);
    }

    @Override
    public void confirmationReceiptService(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        HttpRequest request = new HttpRequest();
        request.RequestDataObjStrV2(context, 1, Api.ORDER_RECEIVE_URL, params, clazz, listener, true);
    }

    @Override
    public void canceReturnsService(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        HttpRequest request = new HttpRequest();
        request.RequestDataObjStrV2(context, 1, Api.CANCEL_RETURNS_URL, params, clazz, listener, true);
    }
}
