/*
 * Sends cart requests that carry a JSON body. Both methods create a new HttpRequest2 and call
 * postJsonRequestDataObjStr with an endpoint, the args map, the caller's JSON string and the flag
 * true. addShoppingCartV3 targets the add-item-list endpoint, and cartBeforeAddEditQuantity
 * targets the pre-add quantity-edit endpoint.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.HttpRequest2;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class APISpecificationsModel implements IAPISpecificationsModel {
    @Override
    public void addShoppingCartV3(Context context, Map args, String jsonStr, TypeToken tToken, HttpCallBack httpCall) {
        HttpRequest2<?> httpRequest = new HttpRequest2<>();
        // jsonStr is passed on as given, so the caller must build valid JSON itself.
        httpRequest.postJsonRequestDataObjStr(context,Api.CART_ADDITEMLIST_URL,args,jsonStr,tToken,httpCall,true);
    }

    @Override
    public void cartBeforeAddEditQuantity(Context context, Map args, String jsonStr, TypeToken tToken, HttpCallBack httpCall) {
        HttpRequest2<?> httpRequest = new HttpRequest2<>();
        // Same call shape as addShoppingCartV3; only the endpoint constant differs.
        httpRequest.postJsonRequestDataObjStr(context,Api.MEMBER_CART_BEFOREADDEDITQUANTITY_URL,args,jsonStr,tToken,httpCall,true);
    }
}
