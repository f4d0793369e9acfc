package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * @Description 入口 接口
 */
public interface IAPIEntryModel {
    /**
     * 精选主题专题
     * @param context
     * @param params
     * @param tokenType
     * @param httpCallBack
     */
    void topicTrendService(Context context, Map params, TypeToken tokenType, HttpCallBack httpCallBack);

    /**
     * 找好货
     *
     * @param context
     * @param params
     * @param tokenType
     * @param httpCallBack
     */
    void findGoodService(Context context, Map params, TypeToken tokenType, HttpCallBack httpCallBack);

    /**
     * 限时折扣
     *
     * @param context
     * @param params
     * @param tokenType
     * @param httpCallBack
     */
    void timeLimitedDiscountService(Context context, Map params, TypeToken tokenType, HttpCallBack httpCallBack);

    /**
     * 生成优惠码获取优惠券记录
     *
     * @param context
     * @param params
     * @param tokenType
     * @param httpCallBack
     */
    void memberCouponGetinvitersService(Context context, Map params, TypeToken tokenType, HttpCallBack httpCallBack);
}
