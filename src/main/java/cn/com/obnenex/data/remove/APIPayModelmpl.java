/*
 * Forwards payment requests to the shared HttpRequest helper, one endpoint per method, creating a
 * new helper on every call. getWeChatPayService and getALiPayService use RequestDataObjStr, while
 * paymentCheck, getGenerationOfPaymentService and getUPPayService use RequestDataObjStrV2 with a
 * final flag of true. Every method passes 1 as the second argument and hands args and tToken on
 * unchanged. Results reach the caller only through httpCall.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.HttpRequest;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * @describe ：支付
 */

public class APIPayModelmpl implements IAPIPayModel {




    @Override
    public void getWeChatPayService(Context context, Map args, TypeToken tToken, HttpCallBack httpCall) {
        HttpRequest<?> httpRequest = new HttpRequest<>();
        // Uses the older RequestDataObjStr, which takes no trailing flag.
        httpRequest.RequestDataObjStr(context, 1,Api.PAYMENT_WEIXINPAY_URL,args,tToken,httpCall);
    }




    @Override
    public void getALiPayService(Context context, Map args, TypeToken tToken, HttpCallBack httpCall) {
        HttpRequest<?> httpRequest = new HttpRequest<>();
        httpRequest.RequestDataObjStr(context, 1,Api.PAYMENT_ALIPAY_URL,args,tToken,httpCall);
    }

    @Override
    public void paymentCheck(Context context, Map args, TypeToken tToken, HttpCallBack httpCall) {
        HttpRequest<?> httpRequest = new HttpRequest<>();
        // From here on the V2 call is used, with the extra flag set to true.
        httpRequest.RequestDataObjStrV2(context, 1,Api.PAYMENT_CHECK_URL,args,tToken,httpCall,true);
    }

    @Override
    public void getGenerationOfPaymentService(Context context, Map args, TypeToken tToken, HttpCallBack httpCall) {
        HttpRequest<?> httpRequest = new HttpRequest<>();
        httpRequest.RequestDataObjStrV2(context, 1,Api.PAYMENT_WEIXINPAY_PROXY_URL,args,tToken,httpCall,true);
    }

    @Override
    public void getUPPayService(Context context, Map args, TypeToken tToken, HttpCallBack httpCall) {
        HttpRequest<?> httpRequest = new HttpRequest<>();
        // Same shape as the two methods above; only the endpoint constant differs.
        httpRequest.RequestDataObjStrV2(context, 1,Api.PAYMENT_UNIONPAY,args,tToken,httpCall,true);
    }
}
