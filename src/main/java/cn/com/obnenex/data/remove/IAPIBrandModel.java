package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * @Description 品牌 接口
 */
public interface IAPIBrandModel {
    /**
     * 品牌列表
     *
     * @param context
     * @param params
     * @param tokenType
     * @param httpCallBack
     */
    void getBrandList(Context context, Map params, TypeToken tokenType, HttpCallBack httpCallBack);
}
