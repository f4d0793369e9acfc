/*
 * Declares shared requests: splash image fetch and download, RSA keys, the return shipping
 * address, activity time, server time, colour values, country-wide data and category data. Most
 * use the Context, Map, TypeToken and HttpCallBack style, while getRSAkey and
 * getCommonReturnsShipping take only an okhttplib Callback.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;

import com.google.gson.reflect.TypeToken;
import com.okhttplib.callback.Callback;

import java.util.Map;

public interface IAPIUniversalModel<T> {

    //获取闪屏页 图片(改版)
    void downloadSplashService(Context context, String url, String path);

    //获取闪屏页 图片(改版)
    void getSplashImgService(Context context, Map map, TypeToken type, HttpCallBack httpCallBack);

    void getRSAkey(Callback callback);

    //获取RSAkey 透传
    void getRSAkeyV2(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);



    //获取商品退货地址
    void getCommonReturnsShipping(Callback callback);

    //普通订单备货时间接口
    void goodsDetailActivityTime(Context context, Map map, TypeToken type, HttpCallBack httpCallBack);

    //获取服务器时间透传
    void getServerTimeV2(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

    //获取商品EB色值请求
    void getColorDataV2(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);



    void getAllOverTheCountry(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

    //组装分类数据
    void getCategoricalData(Context context, TypeToken type, HttpCallBack httpCallBack);

}
