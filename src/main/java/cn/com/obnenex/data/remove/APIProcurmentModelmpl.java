/*
 * Maps each step of a purchase-intention workflow onto one endpoint: preparing an add, releasing,
 * listing, viewing details, loading the dialogue, sending a message and finishing. Every method
 * creates a new HttpRequest and calls RequestDataObjStrV2, handing args and tToken on unchanged.
 * orderIntemtionToAdd, procurmentList, procurmentDetail and procurmentDialogue pass 0 as the
 * second argument. procurmentRelease, procurmentsendMsg and procurmentFinish pass 1. Results reach
 * the caller only through httpCall.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.HttpRequest;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * @describe ：带货商品发布
 */

public class APIProcurmentModelmpl implements IAPIProcurmentModel {
    @Override
    public void orderIntemtionToAdd(Context context, Map<String, String> args, TypeToken tToken, HttpCallBack httpCall) {
        HttpRequest<?> httpRequest = new HttpRequest<>();
        // This is the only method here that passes false as the final flag; the other six pass
        // true.
        httpRequest.RequestDataObjStrV2(context,0,Api.ORDERINTEMTION_TOADD_URL,args,tToken,httpCall,false);
    }

    @Override
    public void procurmentRelease(Context context, Map<String, String> args, TypeToken tToken, HttpCallBack httpCall) {
        HttpRequest<?> httpRequest = new HttpRequest<>();
        // Passes 1 with the add endpoint, unlike orderIntemtionToAdd, which passes 0 and a
        // different endpoint.
        httpRequest.RequestDataObjStrV2(context, 1,Api.ORDERINTEMTION_ADD_URL,args,tToken,httpCall,true);
    }

    @Override
    public void procurmentList(Context context, Map<String, String> args, TypeToken tToken, HttpCallBack httpCall) {
        HttpRequest<?> httpRequest = new HttpRequest<>();
        // The list, detail and dialogue calls share this 0 and true pattern and differ only by
        // endpoint.
        httpRequest.RequestDataObjStrV2(context, 0,Api.ORDERINTEMTION_LIST_URL,args,tToken,httpCall,true);
    }

    @Override
    public void procurmentDetail(Context context, Map<String, String> args, TypeToken tToken, HttpCallBack httpCall) {
        HttpRequest<?> httpRequest = new HttpRequest<>();
        httpRequest.RequestDataObjStrV2(context, 0,Api.ORDERINTEMTION_DETAIL_URL,args,tToken,httpCall,true);
    }

    @Override
    public void procurmentDialogue(Context context, Map<String, String> args, TypeToken tToken, HttpCallBack httpCall) {
        HttpRequest<?> httpRequest = new HttpRequest<>();
        httpRequest.RequestDataObjStrV2(context, 0,Api.ORDERINTEMTION_DIALOGUE_URL,args,tToken,httpCall,true);
    }

    @Override
    public void procurmentsendMsg(Context context, Map<String, String> args, TypeToken tToken, HttpCallBack httpCall) {
        HttpRequest<?> httpRequest = new HttpRequest<>();
        httpRequest.RequestDataObjStrV2(context, 1,Api.ORDERINTEMTION_SENDMSG_URL,args,tToken,httpCall,true);
    }

    @Override
    public void procurmentFinish(Context context, Map<String, String> args, TypeToken tToken, HttpCallBack httpCall) {
        HttpRequest<?> httpRequest = new HttpRequest<>();
        // Finishing uses the base ORDERINTEMTION_URL rather than a suffixed constant.
        httpRequest.RequestDataObjStrV2(context, 1,Api.ORDERINTEMTION_URL,args,tToken,httpCall,true);
    }
}
