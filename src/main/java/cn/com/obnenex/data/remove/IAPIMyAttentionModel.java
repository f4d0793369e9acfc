/*
 * Declares favourites requests: listing, deleting, adding, and checking whether an item is
 * favourited. All use the Context, raw Map, TypeToken and HttpCallBack style and return void.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public interface IAPIMyAttentionModel {

    void memberFavoriteList(Context context, Map maps, TypeToken type, HttpCallBack httpCallBack);

    void memberFavoriteDeleteFavorite(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

    //加入收藏
    void transferItem(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

    void checkFavorite(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

}
