/*
 * Declares one add-to-cart request in the Context, raw Map, TypeToken and HttpCallBack style.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public interface IAPIShoppingCartModel {

    //商品加入购物车
    void goodsAddShoppingCart(Context context, Map paramsMap, TypeToken type, HttpCallBack httpCallBack);

}
