/*
 * Declares sample-order requests in the Context, raw Map, TypeToken and HttpCallBack style. They
 * cover submitting a sample form, two variants for receiving cart colour orders (one prefixed
 * splash), checking an order, and a second submit call.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public interface IAPIMyColourModelmpl {

    //提交样品单
    void sampleOrderForm(Context context, Map maps, TypeToken type, HttpCallBack httpCallBack);

    void receiveCartColourOrder(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

    void splashReceiveCartColourOrder(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

    void checkColourOrder(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

    void sampleOrderSubmitm(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

}
