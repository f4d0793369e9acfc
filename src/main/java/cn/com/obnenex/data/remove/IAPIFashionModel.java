package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * 文件名：cn.com.obnenex.data.remove
 * 类说明：IAPIFashionModel 风尚界 接口
 */
public interface IAPIFashionModel {
    /**
     * 风尚界列表
     *
     * @param context
     * @param params
     * @param tokenType
     * @param httpCallBack
     */
    void getFashionList(Context context, Map params, TypeToken tokenType, HttpCallBack httpCallBack);

    // 风尚界banner
    void getBannerList(Context context, Map params, TypeToken tokenType, HttpCallBack httpCallBack);
}
