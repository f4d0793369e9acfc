/*
 * Requests the member's app message list by passing the caller's params, TypeToken and listener to
 * a new HttpRequest for MEMBER_APPMESSAGE_LIST_URL with flag 0 and true; nothing is kept between
 * calls.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.HttpRequest;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class APIMassageListModelmpl implements IAPIMassageListModel {
    @Override
    public void getMassageList(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        HttpRequest request = new HttpRequest();
        request.RequestDataObjStrV2(context, 0, Api.MEMBER_APPMESSAGE_LIST_URL, params, clazz, listener, true);
    }
}
