/*
 * Sends two requests through RequestDataObjStrV2 with a new HttpRequest each time and the flag
 * true. The list read passes 0 and the delete passes 1. The caller's map, TypeToken and callback
 * are forwarded untouched.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.HttpRequest;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * 历史足迹
 */

public class APIFootprintModel implements IAPIFootprintModelMpl {
    @Override
    public void browsingHistoryService(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {
        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        mHttpRequest.RequestDataObjStrV2(context, 0, Api.BROWSEHISTORY_LIST_URL, sortMap, sortTyep, callback,true);
    }

    @Override
    public void browsingHistoryItemDeleteService(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {
        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        // Passes 1 where the list read passes 0. The caller's map supplies whatever selects the
        // entries.
        mHttpRequest.RequestDataObjStrV2(context, 1, Api.BROWSEHISTORY_DELETE_URL, sortMap, sortTyep, callback,true);
    }
}
