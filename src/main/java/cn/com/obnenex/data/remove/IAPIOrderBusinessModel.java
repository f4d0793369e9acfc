/*
 * Declares order-flow requests, from order info and settlement through price calculation and stock
 * preparation to submission. Every method except getTheirDeliveryData uses the Context, raw Map,
 * Gson TypeToken and HttpCallBack style; that one takes only an okhttplib Callback and no
 * parameters. Some methods put an extra String sign between the map and the TypeToken, so callers
 * must have that value ready before calling.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;

import com.google.gson.reflect.TypeToken;
import com.okhttplib.callback.Callback;

import java.util.Map;

public interface IAPIOrderBusinessModel {

    void getTheirDeliveryData(Callback callback);

    void getOrderInfo(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

    /**
     * getOrderSettleAccounts, orderAmountV3, scanOrderPrep and submitOrderV3 are the four methods
     * that take the extra sign argument.
     */
    void getOrderSettleAccounts(Context context, Map params, String sign, TypeToken type, HttpCallBack httpCallBack);

    void getOrderCreate(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

    void getBuyNowData(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

    void getCartOrderInfo(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

    void orderAmount(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

    void orderAmountV3(Context context, Map params, String sign, TypeToken type, HttpCallBack httpCallBack);

    void scanOrderPrep(Context context, Map params, String sign, TypeToken type, HttpCallBack httpCallBack);

    /**
     * 订单详情计算接口
     */
    void orderOrderDetailCalculate(Context context, Map map, TypeToken type, HttpCallBack httpCallBack);

    /**
     * 订单备货接口
     */
    void orderPrep(Context context, Map map, TypeToken type, HttpCallBack httpCallBack);


    /**
     * 取货时间接口
     */
    void commonSelfpickList(Context context, Map map, TypeToken type, HttpCallBack httpCallBack);


    /**
     * 订单备货备货信息计算接口
     */
    void orderPrepCalculate(Context context, Map map, TypeToken type, HttpCallBack httpCallBack);

    /**
     * submitOrderV3 and submitOrder differ only by the sign argument.
     */
    void submitOrderV3(Context context, Map parMaps, String sign, TypeToken type, HttpCallBack httpCallBack);

    void submitOrder(Context context, Map parMaps, TypeToken type, HttpCallBack httpCallBack);

    void orderPrepSubmit(Context context, Map parMaps, TypeToken type, HttpCallBack httpCallBack);

    //修改订单接口
    void memberOrderUpdateOrder(Context context, Map parMaps, TypeToken type, HttpCallBack httpCallBack);

    //订单核价接口
    void orderCalculate(Context context, Map parMaps, TypeToken type, HttpCallBack httpCallBack);

}
