/*
 * Implements the stroll goods details model by handing one topic-details request to the shared
 * HttpRequest helper, which parses the response with the caller's TypeToken and reports it through
 * the HttpCallBack.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.HttpRequest;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Intro:逛逛商品详情实现类
 */
public class APIStrollGoodsDetailsModelMpl implements IAPIStrollGoodsDetailsModel {

    @Override
    public void strollGoodsDetailsList(Context context, Map paramsMap, TypeToken type, HttpCallBack callback) {
        new HttpRequest<>().RequestDataObjStr(context, 0, Api.TOPIC_DETAILS_URL, paramsMap, type, callback);
    }
}
