/*
 * Declares one goods-list request in the Context, raw Map, TypeToken and HttpCallBack style.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public interface IAPIStrollGoodsDetailsModel {

    void strollGoodsDetailsList(Context context, Map map, TypeToken type, HttpCallBack httpCallBack);

}
