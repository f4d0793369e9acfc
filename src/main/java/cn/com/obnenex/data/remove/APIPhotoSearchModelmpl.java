/*
 * Supports search by photo: an image can be uploaded from a file path with progress reporting or
 * as raw bytes through HttpRequest, and a goods search is sent as a GET with caller-supplied
 * parameters. Both upload paths target the same upload endpoint. All calls are asynchronous and
 * report only through the callback they are given.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.HttpRequest;

import com.google.gson.reflect.TypeToken;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;
import com.okhttplib.callback.ProgressCallback;

import java.util.Map;

/**
 * @describe ：拍照搜索
 */

public class APIPhotoSearchModelmpl implements IAPIPhotoSearchModel {

    @Override
    public void photoSearchGoodsList(Map<String, String> params, Callback callback) {
        // The params map becomes the query of a GET; no extra headers are added.
        com.okhttplib.HttpInfo info = HttpInfo.Builder()
                .addParams(params)
                .setUrl(Api.IMAGESEARCH_SEARCH_URL).build();
        OkHttpUtil.getDefault(this).doGetAsync(info, callback);
    }

    @Override
    public void uploadPhoto(String filePath, ProgressCallback callback) {
        // The file goes under the form field file, with a fileType value of image sent alongside
        // it.
        com.okhttplib.HttpInfo info = HttpInfo.Builder()
                .setUrl(Api.FILE_UPLOAD_URL)
                .addUploadFile("file", filePath)
                .addParam("fileType", "image")
                .build();
        // Unlike the other requests in this class, the client is obtained without passing this.
        OkHttpUtil.getDefault().doUploadFileAsync(info, callback);
    }

    @Override
    public void uploadPhotoBitmap(Context context,
                                byte[] bitmap,
                                Map params,
                                TypeToken tToken,
                                HttpCallBack httpCall) {
        HttpRequest<?> httpRequest = new HttpRequest<>();
        // Byte-array upload to the same endpoint as uploadPhoto, but through HttpRequest, so
        // params and tToken are passed on unchanged.
        httpRequest.uploadFileBitmapRequest(context,Api.FILE_UPLOAD_URL,bitmap,params,tToken,httpCall);
    }
}
