/*
 * Sends a single request through a new HttpRequest, passing 0, TRADEMARK_LIST_URL and true to
 * RequestDataObjStrV2, with the map, TypeToken and callback taken straight from the caller.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.HttpRequest;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class APIBrandModelImpl implements IAPIBrandModel {
    @Override
    public void getBrandList(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {

        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        mHttpRequest.RequestDataObjStrV2(context, 0, Api.TRADEMARK_LIST_URL, sortMap, sortTyep, callback,true);
    }
}
