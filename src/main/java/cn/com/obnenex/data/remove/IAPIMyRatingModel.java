/*
 * Declares four evaluation requests: evaluated, published and not-yet-evaluated lists, plus a
 * detail view. Each takes a Context, a Map, a Gson TypeToken and an HttpCallBack.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public interface IAPIMyRatingModel {

    void HaveEvaluationService(Context context, Map map, TypeToken type, HttpCallBack httpCallBack);

    void publishedEvaluationService(Context context, Map map, TypeToken type, HttpCallBack httpCallBack);

    void noEvaluationService(Context context, Map map, TypeToken type, HttpCallBack httpCallBack);

    void evaluationDetailsService(Context context, Map map, TypeToken type, HttpCallBack httpCallBack);

}
