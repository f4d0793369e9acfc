/*
 * Declares two browsing-history requests, a listing and a per-item delete. Each takes a Context, a
 * raw Map, a Gson TypeToken and an HttpCallBack, and returns void.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public interface IAPIFootprintModelMpl {

    void browsingHistoryService(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

    void browsingHistoryItemDeleteService(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

}
