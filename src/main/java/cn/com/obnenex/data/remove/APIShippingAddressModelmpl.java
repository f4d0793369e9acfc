/*
 * Manages shipping addresses: listing, adding, setting the default, deleting and editing each map
 * to one endpoint through RequestDataObjStrV2 on a new HttpRequest, with the final flag true. The
 * list call passes 0 as the second argument and the other four pass 1. The maps and tToken are
 * handed on unchanged, and results reach the caller only through httpCall.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.HttpRequest;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * @describe ：地址管理
 */

public class APIShippingAddressModelmpl implements IAPIShippingAddressModel {

    @Override
    public void getShippingAddressList(Context context, Map params, TypeToken tToken, HttpCallBack httpCall) {
        HttpRequest<?> httpRequest = new HttpRequest<>();
        // This is the only method here that passes 0.
        httpRequest.RequestDataObjStrV2(context,0,Api.ADDRESS_LIST_URL,params,tToken,httpCall,true);
    }

    @Override
    public void getAddShippingAddress(Context context, Map args, TypeToken tToken, HttpCallBack httpCall) {
        HttpRequest<?> httpRequest = new HttpRequest<>();
        // Add, default, delete and edit share this call shape and differ only in the endpoint
        // constant, so the args map the caller supplies is the only request content.
        httpRequest.RequestDataObjStrV2(context, 1,Api.ADD_THE_ADDRESS_URL,args,tToken,httpCall,true);
    }

    @Override
    public void setDefaultAddress(Context context, Map args, TypeToken tToken, HttpCallBack httpCall) {
        HttpRequest<?> httpRequest = new HttpRequest<>();
        httpRequest.RequestDataObjStrV2(context, 1,Api.DEFAULT_THE_ADDRESS_URL,args,tToken,httpCall,true);
    }

    @Override
    public void setDeleteAddress(Context context, Map args, TypeToken tToken, HttpCallBack httpCall) {
        HttpRequest<?> httpRequest = new HttpRequest<>();
        httpRequest.RequestDataObjStrV2(context, 1,Api.DELETE_THE_ADDRESS_URL,args,tToken,httpCall,true);
    }

    @Override
    public void setEditAddress(Context context, Map args, TypeToken tToken, HttpCallBack httpCall) {
        HttpRequest<?> httpRequest = new HttpRequest<>();
        httpRequest.RequestDataObjStrV2(context, 1,Api.EDIT_THE_ADDRESS_URL,args,tToken,httpCall,true);
    }
}
