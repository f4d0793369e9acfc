/*
 * Forwards goods requests to HttpRequest.RequestDataObjStr, apart from getGoodsDetailsReviewV2,
 * which uses RequestDataObjStrV2 with true. Unlike most classes in this package, the TypeToken
 * comes before the parameters here. The parameters arrive either as a plain Map or as a MapUtils,
 * which is unwrapped through getParameters before sending.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.HttpRequest;
import cn.com.obnenex.manager.http.MapUtils;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class APIGoodsDetailsModelmpl2 implements IAPIGoodsDetailsModel2 {

    @Override
    public void getGoodsDetail(Context context, TypeToken sortTyep,Map<String, String> map, HttpCallBack callback) {
        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        mHttpRequest.RequestDataObjStr(context, 0, Api.GOODS_DETAILS_URL, map, sortTyep, callback);
    }
    @Override
    public void getGoodsData(Context context, TypeToken  sortTyep, MapUtils maputil, HttpCallBack callback) {
        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        // The MapUtils overload unwraps to the same request as the Map overload below, so both
        // reach GOODS_DATA_URL with 0.
        mHttpRequest.RequestDataObjStr(context, 0, Api.GOODS_DATA_URL, maputil.getParameters(), sortTyep, callback);
    }

    @Override
    public void getGoodsData(Context context, TypeToken sortTyep, Map<String, String> map, HttpCallBack callback) {
        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        // Takes the map directly and skips the getParameters step.
        mHttpRequest.RequestDataObjStr(context, 0, Api.GOODS_DATA_URL, map, sortTyep, callback);

    }

    @Override
    public void getGoodsDetailsReview(Context context, TypeToken sortTyep, MapUtils maputil, HttpCallBack callback) {
        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        // Pairs with getGoodsDetailsReviewV2, which sends to the same GOODS_DETAILS_REVIEW_URL
        // through the V2 method with a raw map.
        mHttpRequest.RequestDataObjStr(context, 0, Api.GOODS_DETAILS_REVIEW_URL, maputil.getParameters(), sortTyep, callback);
    }

    @Override
    public void getGoodsDetailsReviewV2(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {
        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        mHttpRequest.RequestDataObjStrV2(context, 0, Api.GOODS_DETAILS_REVIEW_URL, sortMap, sortTyep, callback,true);

    }

}
