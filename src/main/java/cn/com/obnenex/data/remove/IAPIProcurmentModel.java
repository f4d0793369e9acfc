/*
 * Declares procurement requests for listing, detail, release, finish, dialogue, sending a message,
 * and adding an order intention. Unlike most sibling interfaces, all seven declare the parameter
 * map as Map<String, String>, so only string values can be passed. Each also takes a Context, a
 * Gson TypeToken and an HttpCallBack.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public interface IAPIProcurmentModel {

   void procurmentList(Context context, Map<String, String> parMaps, TypeToken type, HttpCallBack httpCallBack);

   void procurmentDetail(Context context, Map<String, String> parMaps, TypeToken type, HttpCallBack httpCallBack);

   void procurmentRelease(Context context, Map<String, String> parMaps, TypeToken type, HttpCallBack httpCallBack);

   void procurmentFinish(Context context, Map<String, String> parMaps, TypeToken type, HttpCallBack httpCallBack);

   void procurmentDialogue(Context context, Map<String, String> parMaps, TypeToken type, HttpCallBack httpCallBack);

   void procurmentsendMsg(Context context, Map<String, String> parMaps, TypeToken type, HttpCallBack httpCallBack);

   void orderIntemtionToAdd(Context context, Map<String, String> parMaps, TypeToken type, HttpCallBack httpCallBack);

}
