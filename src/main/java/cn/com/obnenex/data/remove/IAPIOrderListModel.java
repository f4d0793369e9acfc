/*
 * Declares order-list requests: listing, details, deletion, cancelling a return, cancelling an
 * order, confirming receipt and tracking. Listing and details each exist twice, and the V2
 * variants keep the same argument types. All take a Context, a parameter Map, a Gson TypeToken and
 * an HttpCallBack.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public interface IAPIOrderListModel {

    void orderListService(Context context, Map orderParams, TypeToken type, HttpCallBack httpCallBack);

    void orderDetailsService(Context context, Map detailsParams, TypeToken type, HttpCallBack httpCallBack);

    void orderDeleteService(Context context, Map deleteParams, TypeToken type, HttpCallBack httpCallBack);

    void canceReturnsService(Context context, Map cancelParams, TypeToken type, HttpCallBack httpCallBack);

    void orderCancelService(Context context, Map cancelParams, TypeToken type, HttpCallBack httpCallBack);

    void orderListServiceV2(Context context, Map orderParams, TypeToken type, HttpCallBack httpCallBack);

    void orderDetailsServiceV2(Context context, Map detailsParams, TypeToken type, HttpCallBack httpCallBack);

    void confirmationReceiptService(Context context, Map detailsParams, TypeToken type, HttpCallBack httpCallBack);

    void orderTrackingService(Context context, Map detailsParams, TypeToken type, HttpCallBack httpCallBack);


}
