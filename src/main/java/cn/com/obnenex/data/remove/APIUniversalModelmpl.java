/*
 * Groups general-purpose endpoints behind IAPIUniversalModel, each method forwarding its arguments
 * to exactly one request call. Most go through the HttpRequest helper, parsed with the caller's
 * TypeToken and answered through an HttpCallBack, while getRSAkey and getCommonReturnsShipping
 * issue raw OkHttpUtil GETs to a library Callback. No fields are kept here, so the methods can be
 * called in any order.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.bean.BaseModel;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.HttpRequest;

import com.google.gson.reflect.TypeToken;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.util.Map;

/**
 * Intro:通用接口实现类
 */
public class APIUniversalModelmpl extends BaseModel implements IAPIUniversalModel {
 
    /**
     * The given object goes straight to BaseModel's constructor, and nothing else is stored by
     * this class.
     */
    public APIUniversalModelmpl(Object object) {
        super(object);
    }
 
    @Override
    public void getServerTimeV2(Context context, Map param, TypeToken type, HttpCallBack callback) {
        new HttpRequest<>().RequestDataObjStrV2(context, 0, Api.SERVER_TIME_URL, param, type, callback, false);

    }

    @Override
    public void getAllOverTheCountry(Context context, Map paramsMap, TypeToken type, HttpCallBack callback) {
        new HttpRequest<>().RequestDataObjStrV2(context, 0, Api.ALL_COUNTRY_URL, paramsMap, type, callback, false);
    }

    @Override
    public void getCategoricalData(Context context, TypeToken type, HttpCallBack callback) {
        // This method takes no parameter map, so null is passed as the request parameters.
        new HttpRequest<>().RequestDataObjStr(context, 0, Api.SELECT_DATA_URL, null, type, callback);
    }

    @Override
    public void getColorDataV2(Context context, Map paramsMap, TypeToken type, HttpCallBack callback) {
        new HttpRequest<>().RequestDataObjStrV2(context, 0, Api.COLOR_DATA_URL, paramsMap, type, callback, false);
    }

    @Override
    public void getRSAkey(Callback callback) {
        // getRSAkey and getRSAkeyV2 hit the same CAPTCHAID_URL; this one sends no parameters and
        // hands the response to the library callback rather than a TypeToken.
        HttpInfo info = HttpInfo.Builder().setUrl(Api.CAPTCHAID_URL).build();
        OkHttpUtil.getDefault(this).doGetAsync(info,callback);
    }

    @Override
    public void getRSAkeyV2(Context context, Map paramsMap, TypeToken type,  HttpCallBack callback) {
        new HttpRequest<>().RequestDataObjStrV2(context, 0, Api.CAPTCHAID_URL, paramsMap, type, callback, false);

    }

    @Override
    public void getCommonReturnsShipping(Callback callback) {
        HttpInfo info = HttpInfo.Builder().setUrl(Api.COMMON_RETURNS_SHIPPING_DATA_URL).build();
        OkHttpUtil.getDefault(this).doGetAsync(info,callback);
    }

    @Override
    public void getSplashImgService(Context context, Map paramsMap, TypeToken type, HttpCallBack callback) {
        // Of the V2 calls in this class, only this splash request passes true as the final flag;
        // the others pass false.
        new HttpRequest<>().RequestDataObjStrV2(context, 0, Api.STARTPAGE_DATA_URL, paramsMap, type, callback,true);
    }

    @Override
    public void downloadSplashService(Context context, String downUrl, String savePath) {
        // No callback is taken, so the caller gets no completion or failure signal from this
        // method.
        new HttpRequest<>().downloadile(context, downUrl, savePath);
    }

    @Override
    public void goodsDetailActivityTime(Context context, Map paramsMap, TypeToken type, HttpCallBack callback) {
        new HttpRequest<>().RequestDataObjStr(context, 0, Api.GOODS_DETAILS_ACTIVITY_URL, paramsMap, type, callback);
    }
}
