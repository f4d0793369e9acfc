/*
 * Declares the points-mall requests: a category query, a query for the items in a category, and
 * point-order submit, create and details. All five take the same Context, raw Map, TypeToken and
 * HttpCallBack arguments and return void.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public interface IAPIGiftAreaListmodelmpl {

    //获取商品分类数据
    void pointMallPointsCategory(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

    //查询分类下的商品
    void pointMallData(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

    void memberPointOrderSubmit(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

    void memberPointOrderCreate(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

    void memberPointOrderDetails(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

}
