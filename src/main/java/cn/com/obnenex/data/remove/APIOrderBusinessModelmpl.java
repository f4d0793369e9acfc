/*
 * Drives the checkout flow: buy-now and settlement data, price calculation, order and pre-order
 * submission, self-pickup and delivery lookups, and order detail updates. Methods that take a
 * jsonParam go through HttpRequest2.postJsonRequestDataObjStr. getBuyNowData and getOrderInfo use
 * RequestDataObjStr without the boolean, and getTheirDeliveryData uses OkHttpUtil directly. The
 * rest use RequestDataObjStrV2 with true. getOrderCreate, submitOrder and orderPrepSubmit first
 * add osType=android to the caller's map. No state is kept, since each call makes its own request
 * object.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.HttpRequest;
import cn.com.obnenex.manager.http.HttpRequest2;

import com.google.gson.reflect.TypeToken;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.util.Map;

/**
 * 订单结算的具体实现
 */
public class APIOrderBusinessModelmpl implements IAPIOrderBusinessModel {
    @Override
    public void getBuyNowData(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        HttpRequest request = new HttpRequest();
        // RequestDataObjStr takes no trailing boolean, unlike the V2 calls below; getOrderInfo
        // uses the same path.
        request.RequestDataObjStr(context, 0, Api.BUY_NOW_URL, params, clazz, listener);
    }

    @Override
    public void getOrderInfo(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        HttpRequest request = new HttpRequest();
        request.RequestDataObjStr(context, 0, Api.GET_ORDER_INFO_URL, params, clazz, listener);
    }

    @Override
    public void getOrderSettleAccounts(Context context, Map params, String jsonParam, TypeToken clazz, HttpCallBack listener) {
        HttpRequest2 request = new HttpRequest2();
        // Both params and the jsonParam string go to HttpRequest2. submitOrderV3, orderAmountV3
        // and scanOrderPrep use the same call shape with their own URLs.
        request.postJsonRequestDataObjStr(context, Api.ORDER_BUYNOW_MULTI_URL, params, jsonParam, clazz, listener, true);
    }

    @Override
    public void getCartOrderInfo(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        HttpRequest request = new HttpRequest();
        request.RequestDataObjStrV2(context, 0, Api.ORDER_GETORDERINFO_URL, params, clazz, listener, true);
    }

    @Override
    public void getOrderCreate(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        // osType is put into the caller's map, so params must be non-null and modifiable. Reusing
        // the same map for a second call simply overwrites the key.
        params.put("osType", "android");
        HttpRequest request = new HttpRequest();
        request.RequestDataObjStrV2(context, 1, Api.SUBMIT_CREATE_URL, params, clazz, listener, true);
    }

    @Override
    public void getTheirDeliveryData(Callback callback) {
        // No parameters and no context are involved: this is a bare GET to THEIR_DELIVERY_URL
        // whose result goes only to callback.
        HttpInfo info = HttpInfo.Builder()
                .setUrl(Api.THEIR_DELIVERY_URL)
                .build();
        OkHttpUtil.getDefault(this).doGetAsync(info, callback);
    }

    @Override
    public void submitOrder(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        // This sends a plain map to SUBMIT_ORDER_URL, so osType is added here. submitOrderV3 adds
        // nothing to its map.
        params.put("osType", "android");

        HttpRequest request = new HttpRequest();
        request.RequestDataObjStrV2(context, 1, Api.SUBMIT_ORDER_URL, params, clazz, listener, true);
    }

    @Override
    public void submitOrderV3(Context context, Map params, String jsonParam, TypeToken clazz, HttpCallBack listener) {
        HttpRequest2 request = new HttpRequest2();
        request.postJsonRequestDataObjStr(context, Api.ORDER_BUYNOW_MULTI_SUBMIT_URL, params, jsonParam, clazz, listener, true);
    }

    @Override
    public void orderCalculate(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        HttpRequest request = new HttpRequest();
        request.RequestDataObjStrV2(context, 0, Api.ORDER_CALCULATE_URL, params, clazz, listener, true);
    }

    @Override
    public void orderAmount(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        HttpRequest request = new HttpRequest();
        request.RequestDataObjStrV2(context, 0, Api.ORDER_AMOUNT_URL, params, clazz, listener, true);
    }

    @Override
    public void orderAmountV3(Context context, Map params, String jsonParam, TypeToken clazz, HttpCallBack listener) {
        HttpRequest2 request = new HttpRequest2();
        request.postJsonRequestDataObjStr(context, Api.ORDER_BUYNOW_MULTI_AMOUNT_URL, params, jsonParam, clazz, listener, true);
    }

    @Override
    public void orderPrep(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        HttpRequest request = new HttpRequest();
        request.RequestDataObjStrV2(context, 0, Api.ORDER_PREP_URL, params, clazz, listener, true);
    }

    @Override
    public void scanOrderPrep(Context context, Map params, String jsonParam, TypeToken clazz, HttpCallBack listener) {
        HttpRequest2 request = new HttpRequest2();
        request.postJsonRequestDataObjStr(context, Api.SCAN_ORDER_PREP_URL, params, jsonParam, clazz, listener, true);
    }

    @Override
    public void orderPrepCalculate(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        HttpRequest request = new HttpRequest();
        request.RequestDataObjStrV2(context, 0, Api.ORDER_PREP_CALCULATE_URL, params, clazz, listener, true);
    }

    @Override
    public void orderPrepSubmit(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        // Same osType step as submitOrder, applied before posting to ORDER_PREP_SUBMIT_URL.
        params.put("osType", "android");
        HttpRequest request = new HttpRequest();
        request.RequestDataObjStrV2(context, 1, Api.ORDER_PREP_SUBMIT_URL, params, clazz, listener, true);
    }

    @Override
    public void commonSelfpickList(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        HttpRequest request = new HttpRequest();
        // The request is built with a null map in place of params.
        request.RequestDataObjStrV2(context, 0, Api.COMMON_SELFPICK_LIST_URL, null, clazz, listener, true);
    }

    @Override
    public void orderOrderDetailCalculate(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        HttpRequest request = new HttpRequest();
        // Uses flag 1, whereas orderCalculate and orderPrepCalculate use flag 0.
        request.RequestDataObjStrV2(context, 1, Api.ORDER_ORDERDETAIL_CALCULATE_URL, params, clazz, listener, true);
    }

    @Override
    public void memberOrderUpdateOrder(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        HttpRequest request = new HttpRequest();
        // Uses flag 1 like the submit calls, but adds no osType key to params.
        request.RequestDataObjStrV2(context, 1, Api.ORDER_ORDERDETAIL_UPDATEORDER_URL, params, clazz, listener, true);
    }
}
