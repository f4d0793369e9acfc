/*
 * Declares the network calls of a remote data model. The first sends a parameter map with a raw
 * HTTP Callback. The others pair a parameter map and a Gson TypeToken for the reply with an
 * HttpCallBack, and most also take the endpoint url.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;

import com.google.gson.reflect.TypeToken;
import com.okhttplib.callback.Callback;

import java.util.Map;

public interface IAPIVersionUpdateModel{

    void versionUpadate(Map<String, String> map, Callback callback);

    void memberLotteryLuckyCheck(Context context,Map map,String url, TypeToken typeToken,HttpCallBack httpCallBack);

    void memberCouponDraws(Context context,Map map,String url, TypeToken typeToken,HttpCallBack httpCallBack);

    void memberLuckyCheck(Context context, Map map, String url, TypeToken typeToken, HttpCallBack httpCallBack);

    /**
     * Unlike the calls around it, this one takes no url parameter.
     */
    void getCommonActivity(Context context, Map map, TypeToken typeToken, HttpCallBack httpCallBack);

    void memberCouponCheck(Context context, Map map, String url, TypeToken typeToken, HttpCallBack httpCallBack);
}
