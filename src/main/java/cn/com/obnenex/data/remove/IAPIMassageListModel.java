/*
 * Declares one message-list request taking a Context, a raw Map, a Gson TypeToken and an
 * HttpCallBack.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public interface IAPIMassageListModel {

    void getMassageList(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

}
