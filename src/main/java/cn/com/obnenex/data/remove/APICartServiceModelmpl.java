/*
 * Sends every request through a fresh HttpRequest and RequestDataObjStrV2. The methods differ only
 * in the Api URL constant, the integer argument and the trailing flag. The caller's map, TypeToken
 * and HttpCallBack are forwarded unchanged, so the parameters sent are set entirely by the caller.
 * getCartList and getCartListV2 pass 0 and every other method passes 1. The trailing flag is true
 * except in getCartListV2 and transferItem.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.HttpRequest;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class APICartServiceModelmpl implements IAPICartServiceModel{

    @Override
    public void getCartList(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {

        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        mHttpRequest.RequestDataObjStrV2(context, 0, Api.CART_LIST_URL, sortMap, sortTyep, callback,true);

    }

    @Override
    public void getCartListV2(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {

        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        // Unlike getCartList, this targets MEMBER_CART_ITEMLIST_URL and passes false as the last
        // argument. It is one of the two methods in this class that do.
        mHttpRequest.RequestDataObjStrV2(context, 0, Api.MEMBER_CART_ITEMLIST_URL, sortMap, sortTyep, callback,false);

    }

    @Override
    public void editQuantity(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {

        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        mHttpRequest.RequestDataObjStrV2(context, 1, Api.EDIT_QUANTITY_URL, sortMap, sortTyep, callback,true);

    }

    @Override
    public void removeItem(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {

        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        mHttpRequest.RequestDataObjStrV2(context, 1, Api.REMOVE_ITEM_URL, sortMap, sortTyep, callback,true);


    }

    @Override
    public void transferItem(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {

        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        // The other call in this class with a false trailing flag, while still passing 1 like the
        // other edits.
        mHttpRequest.RequestDataObjStrV2(context, 1, Api.TRANSFER_ITEM_URL, sortMap, sortTyep, callback,false);

    }

    @Override
    public void selectAll(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {

        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        // Uses SELECT_ITEM_URL with the same integer and flag as selectItem, so the two requests
        // differ only in what the caller puts in sortMap.
        mHttpRequest.RequestDataObjStrV2(context, 1, Api.SELECT_ITEM_URL, sortMap, sortTyep, callback,true);

    }

    @Override
    public void selectItem(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {

        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        mHttpRequest.RequestDataObjStrV2(context, 1, Api.SELECT_ITEM_URL, sortMap, sortTyep, callback,true);

    }

    @Override
    public void editItem(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {

        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        mHttpRequest.RequestDataObjStrV2(context, 1, Api.EDIT_ITEM_URL, sortMap, sortTyep, callback,true);
    }

    @Override
    public void memberCartEditItem(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {

        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        // Builds exactly the same request as editItem (same URL, integer and flag), so any
        // difference between the two comes from the caller's map.
        mHttpRequest.RequestDataObjStrV2(context, 1, Api.EDIT_ITEM_URL, sortMap, sortTyep, callback,true);
    }

    @Override
    public void cartdiscount(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {

        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        mHttpRequest.RequestDataObjStrV2(context, 1, Api.CART_EDITDISCOUNT_URL, sortMap, sortTyep, callback,true);
    }

    @Override
    public void memberFavoriteCheckFavorite(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {
        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        // Sends to CHECK_FAVORITE_URL with 1 and true, the same pair the cart edit methods use.
        mHttpRequest.RequestDataObjStrV2(context, 1, Api.CHECK_FAVORITE_URL, sortMap, sortTyep, callback,true);

    }

}
