/*
 * Declares one order-count request in the Context, raw Map, TypeToken and HttpCallBack style.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public interface IAPIMemberCenterOrderNumberModel {

    void getOrderNumber(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

}
