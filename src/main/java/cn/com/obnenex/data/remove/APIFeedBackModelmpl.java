/*
 * Five methods forward to RequestDataObjStrV2 with a new HttpRequest per call and the flag true.
 * They pass 0 for the list and detail reads and 1 for feedbackSubmit and feedbackReturn.
 * uploadImage takes a different route, calling uploadFileRequest with FILE_UPLOAD_URL and the
 * caller's filename. No state is kept between calls.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.HttpRequest;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class APIFeedBackModelmpl implements IAPIFeedBackModel {
    @Override
    public void feedbackClassifyList(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {

        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        mHttpRequest.RequestDataObjStrV2(context, 0, Api.FEEDBACK_CLASSIFY_LIST_URL, sortMap, sortTyep, callback,true);
    }

    @Override
    public void feedbackSubmit(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {

        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        // One of the two calls here that pass 1. The other is feedbackReturn.
        mHttpRequest.RequestDataObjStrV2(context, 1, Api.FEEDBACK_SUBMIT_URL, sortMap, sortTyep, callback,true);
    }

    @Override
    public void feedbackList(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {

        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        mHttpRequest.RequestDataObjStrV2(context, 0, Api.FEEDBACK_LIST_URL, sortMap, sortTyep, callback,true);
    }

    @Override
    public void feedbackDetail(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {
        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        mHttpRequest.RequestDataObjStrV2(context, 0, Api.FEEDBACK_DETAIL_URL, sortMap, sortTyep, callback,true);
    }

    @Override
    public void feedbackReturn(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {
        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        // Passes 1, matching feedbackSubmit rather than the read methods.
        mHttpRequest.RequestDataObjStrV2(context, 1, Api.FEEDBACK_RETURN_URL, sortMap, sortTyep, callback,true);

    }

    @Override
    public void uploadImage(Context context, String filename,Map sortMap, TypeToken sortTyep, HttpCallBack callback) {
        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        // uploadFileRequest takes no integer or flag. The filename sits between the URL and the
        // map, and the map, TypeToken and callback are forwarded as given.
        mHttpRequest.uploadFileRequest(context,Api.FILE_UPLOAD_URL,filename,sortMap,sortTyep,callback);
    }
}
