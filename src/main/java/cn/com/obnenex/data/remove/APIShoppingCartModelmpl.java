/*
 * Adds goods to the shopping cart by passing args and tToken unchanged to RequestDataObjStrV2 on a
 * new HttpRequest, with 1 as the second argument and true as the final flag; the result reaches
 * the caller only through httpCall.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.HttpRequest;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * @describe ：购物车
 */

public class APIShoppingCartModelmpl implements IAPIShoppingCartModel {
    @Override
    public void goodsAddShoppingCart(Context context, Map args, TypeToken tToken, HttpCallBack httpCall) {
        HttpRequest<?> httpRequest = new HttpRequest<>();
        httpRequest.RequestDataObjStrV2(context,1,Api.CART_ADD_ITEM_URL,args,tToken,httpCall,true);
    }
}
