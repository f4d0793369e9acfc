/*
 * Declares three flash-sale requests with one shape: a Context, a raw parameter Map, a Gson
 * TypeToken and an HttpCallBack. Each returns void, so any result comes back through the callback.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public interface IAPIFlashModel {

    void getFlashPage(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

    void getFlashDetails(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

    void getFlashsaleDetailNext(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

}
