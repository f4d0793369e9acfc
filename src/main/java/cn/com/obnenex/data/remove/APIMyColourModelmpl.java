/*
 * Requests colour sample order data: received sample order lists, the sample order form,
 * submission of a sample order and the list of placed sample orders. Each call builds a new
 * HttpRequest and passes the caller's params, TypeToken and listener straight through. Only
 * submission uses flag 1; the rest use flag 0.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.HttpRequest;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * 我的色彩实现
 */
public class APIMyColourModelmpl implements IAPIMyColourModelmpl {
    @Override
    public void splashReceiveCartColourOrder(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        // Uses the same URL and flag as receiveCartColourOrder; the only difference is false
        // instead of true as the last argument.
        HttpRequest request = new HttpRequest();
        request.RequestDataObjStrV2(context, 0, Api.RECEIVE_SAMPLEORDER_LIST_URL, params, clazz, listener, false);
    }

    @Override
    public void receiveCartColourOrder(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        HttpRequest request = new HttpRequest();
        request.RequestDataObjStrV2(context, 0, Api.RECEIVE_SAMPLEORDER_LIST_URL, params, clazz, listener, true);
    }

    @Override
    public void sampleOrderForm(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        HttpRequest request = new HttpRequest();
        request.RequestDataObjStrV2(context, 0, Api.SAMPLEORDER_FORM_URL, params, clazz, listener, true);
    }

    @Override
    public void sampleOrderSubmitm(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        HttpRequest request = new HttpRequest();
        request.RequestDataObjStrV2(context, 1, Api.SAMPLEORDER_SUBMIT_URL, params, clazz, listener, true);
    }

    @Override
    public void checkColourOrder(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        HttpRequest request = new HttpRequest();
        request.RequestDataObjStrV2(context, 0, Api.SAMPLEORDER_LIST_URL, params, clazz, listener, true);
    }
}
