package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * 类说明：IAPIFeedBackModel 意见反馈 接口
 */
public interface IAPIFeedBackModel {
    /**
     * 反馈分类列表
     *
     * @param context
     * @param params
     * @param tokenType
     * @param httpCallBack
     */
    void feedbackClassifyList(Context context, Map params, TypeToken tokenType, HttpCallBack httpCallBack);

    /**
     * 上传反馈意见
     *
     * @param context
     * @param params
     * @param tokenType
     * @param httpCallBack
     */
    void feedbackSubmit(Context context, Map params, TypeToken tokenType, HttpCallBack httpCallBack);

    /**
     * 我的反馈列表
     *
     * @param context
     * @param params
     * @param tokenType
     * @param httpCallBack
     */
    void feedbackList(Context context, Map params, TypeToken tokenType, HttpCallBack httpCallBack);

    /**
     * 我的反馈详情
     *
     * @param context
     * @param params
     * @param tokenType
     * @param httpCallBack
     */
    void feedbackDetail(Context context, Map params, TypeToken tokenType, HttpCallBack httpCallBack);

    /**
     * 我的反馈跟进提交
     *
     * @param context
     * @param params
     * @param tokenType
     * @param httpCallBack
     */
    void feedbackReturn(Context context, Map params, TypeToken tokenType, HttpCallBack httpCallBack);


    /**
     * 上传图片
     *
     * @param context
     * @param imagePath
     * @param params
     * @param tokenType
     * @param httpCallBack
     */
    void uploadImage(Context context, String imagePath, Map params, TypeToken tokenType, HttpCallBack httpCallBack);

}
