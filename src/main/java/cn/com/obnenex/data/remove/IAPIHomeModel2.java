/*
 * Declares home-screen requests in the HttpCallBack style. Unlike the other two, getBannerImage
 * takes no parameter Map, only a Context, a TypeToken and a callback.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public interface IAPIHomeModel2 {

    //获取公告信息 分类等 数据  原缓存
    void getHomeData(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

    void getHomeHotSaleData(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

    void getBannerImage(Context context, TypeToken type, HttpCallBack httpCallBack);

}
