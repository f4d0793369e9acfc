/*
 * Lists, adds, removes and checks the member's favorites, each through a new HttpRequest that
 * receives the caller's params, TypeToken and listener. Listing uses flag 0 and the other three
 * use flag 1. Only checkFavorite passes false as the last argument; the rest pass true.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.HttpRequest;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class APIMyAttentionModelmpl implements IAPIMyAttentionModel {


    @Override
    public void memberFavoriteList(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        HttpRequest request = new HttpRequest();
        request.RequestDataObjStrV2(context, 0, Api.FAVORITE_LIST_URL, params, clazz, listener, true);
    }

    @Override
    public void transferItem(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        HttpRequest request = new HttpRequest();
        // transferItem posts to ADD_FAVORITE_URL, so adding a favorite goes through this method.
        request.RequestDataObjStrV2(context, 1, Api.ADD_FAVORITE_URL, params, clazz, listener, true);
    }

    @Override
    public void memberFavoriteDeleteFavorite(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        HttpRequest request = new HttpRequest();
        request.RequestDataObjStrV2(context, 1, Api.DELETE_FAVORITE_URL, params, clazz, listener, true);
    }

    @Override
    public void checkFavorite(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        HttpRequest request = new HttpRequest();
        request.RequestDataObjStrV2(context, 1, Api.CHECK_FAVORITE_URL, params, clazz, listener, false);
    }
}
