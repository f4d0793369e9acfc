/*
 * Declares the after-sales returns operations a model must provide, all sharing one signature: an
 * Android Context, an untyped Map of request parameters, a Gson TypeToken naming the expected
 * response type, and an HttpCallBack that receives the result.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * @Description 售后 接口
 */
public interface IAPIAfterServiceModel {
    /**
     * Because params is a raw Map, the compiler does not check which keys or value types each
     * request needs.
     */
    void memberReturnsAapply(Context context, Map params, TypeToken tokenType, HttpCallBack httpCallBack);
    void memberReturnsList(Context context, Map params, TypeToken tokenType, HttpCallBack httpCallBack);
    void memberReturnsProcessDetail(Context context, Map params, TypeToken tokenType, HttpCallBack httpCallBack);
    void memberReturnsAddShipments(Context context, Map params, TypeToken tokenType, HttpCallBack httpCallBack);
    void memberReturnsProcess(Context context, Map params, TypeToken tokenType, HttpCallBack httpCallBack);
    void memberReturnsFindDeliveryCorp(Context context, Map params, TypeToken tokenType, HttpCallBack httpCallBack);

}
