/*
 * Declares buy-again requests. bugAgainListService alone takes a List of goods ids plus a String
 * map; the other two use the Context, raw Map, TypeToken and HttpCallBack style.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public interface IAPIRepurchaseModel {

    //获取猜你喜欢数据
    void bugAgainGoodsHistory(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

    //获取搜搜浏览记录数据
    void bugAgainListService(Context context, List<String> goodsIds, Map<String, String> params, TypeToken type, HttpCallBack httpCallBack);

    //获取猜你喜欢sku数据
    void bugAgainSPUListService(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

}
