/*
 * Sends three home-screen reads with 0 through RequestDataObjStr, the variant without a trailing
 * flag, each using a new HttpRequest and the caller's TypeToken and callback.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.HttpRequest;
import cn.com.obnenex.manager.http.MapUtils;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class APIHomeModelmpl2 implements IAPIHomeModel2 {
    @Override
    public void getBannerImage(Context context,TypeToken sortTyep, HttpCallBack callback) {
        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        MapUtils map = new MapUtils();
        // Fixes the only parameter to type=index, so callers pass no map for the banners.
        map.putParameter("type","index");
        mHttpRequest.RequestDataObjStr(context, 0,  Api.BANNERS_URL, map.getParameters(), sortTyep, callback);
    }

    @Override
    public void getHomeData(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {

        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        // Passes null as the parameters, so the sortMap argument is not used by this method.
        mHttpRequest.RequestDataObjStr(context, 0,  Api.Home_URL, null, sortTyep, callback);

    }

    @Override
    public void getHomeHotSaleData(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {

        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        // Unlike getHomeData, forwards the caller's sortMap.
        mHttpRequest.RequestDataObjStr(context, 0,  Api.HOME_HOTSALE_URL, sortMap, sortTyep, callback);

    }
}
