/*
 * Declares the two scan-login network calls, each taking a context, a parameter map, a Gson
 * TypeToken for the reply and an HttpCallBack.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public interface ScanModel {
    void scanLogin(Context context, Map map, TypeToken typeToken, HttpCallBack httpCallBack);

    void scanLoginConfirm(Context context, Map map, TypeToken typeToken, HttpCallBack httpCallBack);
}
