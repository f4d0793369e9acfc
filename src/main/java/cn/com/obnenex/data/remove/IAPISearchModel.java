/*
 * Declares search requests, most paged by pageNum and pageSize, sorted by field and order, and
 * answered through an okhttplib Callback. Audio upload takes a file path with a ProgressCallback.
 * repurchaseSearchDataGoodsList alone uses the Context, Map, TypeToken and HttpCallBack style.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;

import com.google.gson.reflect.TypeToken;
import com.okhttplib.callback.Callback;
import com.okhttplib.callback.ProgressCallback;

import java.util.Map;

public interface IAPISearchModel {

    void SearchGoodsList(int pageNum, String sortField, String sortOrder, int pageSize, Callback callback);

    /**
     * Overload of SearchGoodsList that adds a brandId, placed before pageSize.
     */
    void SearchGoodsList(int pageNum, String sortField, String sortOrder, String brandId,int pageSize, Callback callback);

    /**
     * Filters by both a name and a categoryId.
     */
    void SearchDataGoodsList(int pageNum, String sortField, String sortOrder, String name, String categoryId, int pageSize, Callback callback);

    //获取提示词
    void getSuggest(String keyWord, Callback callback);

    //上传录音文件
    void searchRecordAudio(Context context,String filePath, ProgressCallback callback);
    //品牌库拓展搜索列表接口
    void brandSearchGoodsList(int pageNum, String sortField, String sortOrder, String brandName, String goods_id, int pageSize, Callback callback);

    //品牌库和软装库搜索列表接口
    void brandSearchGoodsList2(int pageNum, String sortField, String sortOrder, String brandId, String keyword, int pageSize, Callback callback);

    //获取搜搜浏览记录数据
    void repurchaseSearchDataGoodsList(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

}
