/*
 * Requests the unevaluated and reviewed lists, posts a review and loads review details, each
 * through a new HttpRequest with the caller's values. Posting uses flag 1 and the other three use
 * flag 0. All four pass true as the last argument.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.HttpRequest;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * 评价中心的具体实现
 */
public class APIMyRatingModelmpl implements IAPIMyRatingModel {
    @Override
    public void noEvaluationService(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        HttpRequest request = new HttpRequest();
        request.RequestDataObjStrV2(context, 0, Api.UNEVALUATED_LIST_URL, params, clazz, listener, true);
    }

    @Override
    public void HaveEvaluationService(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        HttpRequest request = new HttpRequest();
        request.RequestDataObjStrV2(context, 0, Api.REVIEWED_LIST_URL, params, clazz, listener, true);
    }

    @Override
    public void publishedEvaluationService(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        HttpRequest request = new HttpRequest();
        request.RequestDataObjStrV2(context, 1, Api.REVIEW_URL, params, clazz, listener, true);
    }

    @Override
    public void evaluationDetailsService(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        HttpRequest request = new HttpRequest();
        // osType=android is written into the caller's own map before the request is made. params
        // must therefore be non-null and modifiable, and the caller sees the extra key afterwards.
        params.put("osType", "android");
        request.RequestDataObjStrV2(context, 0, Api.REVIEW_DETAIL_URL, params, clazz, listener, true);
    }
}
