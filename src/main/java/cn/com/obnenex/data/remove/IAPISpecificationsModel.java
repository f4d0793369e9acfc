/*
 * Declares two cart requests, a pre-add quantity edit and a V3 add. Both need a String sign
 * between the parameter Map and the TypeToken.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public interface IAPISpecificationsModel {

    void cartBeforeAddEditQuantity(Context context, Map params,String sign, TypeToken type, HttpCallBack httpCallBack);

    void addShoppingCartV3(Context context, Map params, String sign, TypeToken type, HttpCallBack httpCallBack);

}
