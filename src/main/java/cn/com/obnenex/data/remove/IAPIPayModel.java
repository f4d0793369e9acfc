/*
 * Declares payment requests: UP, Alipay and WeChat payment info, offline payment info and a
 * payment status check. All use the Context, raw Map, TypeToken and HttpCallBack style.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public interface IAPIPayModel {
    //获取UP 支付信息
    void getUPPayService(Context context, Map map, TypeToken type, HttpCallBack httpCallBack);

    //获取支付宝 支付信息
    void getALiPayService(Context context, Map map, TypeToken type, HttpCallBack httpCallBack);

    //获取微信 支付信息
    void getWeChatPayService(Context context, Map map, TypeToken type, HttpCallBack httpCallBack);

    //支付状态查询
    void paymentCheck(Context context, Map map, TypeToken type, HttpCallBack httpCallBack);

    //获取线下支付信息
    void getGenerationOfPaymentService(Context context, Map map, TypeToken type, HttpCallBack httpCallBack);
}
