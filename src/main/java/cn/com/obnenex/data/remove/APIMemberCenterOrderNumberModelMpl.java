/*
 * Requests MEMBER_INDEX_URL for the member centre by handing params, TypeToken and listener to a
 * new HttpRequest with flag 0 and false; the reply arrives only through the listener.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.HttpRequest;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class APIMemberCenterOrderNumberModelMpl implements IAPIMemberCenterOrderNumberModel {
    @Override
    public void getOrderNumber(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        HttpRequest request = new HttpRequest();
        request.RequestDataObjStrV2(context, 0, Api.MEMBER_INDEX_URL, params, clazz, listener,false);
    }

}
