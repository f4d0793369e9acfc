/*
 * Declares image-search requests in three calling styles. One takes a String map with a Callback,
 * one a file path with a ProgressCallback, and one raw bytes with a Context, Map, TypeToken and
 * HttpCallBack.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;

import com.google.gson.reflect.TypeToken;
import com.okhttplib.callback.Callback;
import com.okhttplib.callback.ProgressCallback;

import java.util.Map;

public interface IAPIPhotoSearchModel {

    //获取图搜商品列表
    void photoSearchGoodsList( Map<String, String> maps, Callback callback);

    //上传图片 获取值
    void uploadPhoto( String filePath, ProgressCallback progressCallback);

    //上传图片 获取值
    void uploadPhotoBitmap(Context context, byte[] parMaps, Map params, TypeToken type, HttpCallBack httpCallBack);

}
