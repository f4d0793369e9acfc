/*
 * Extends BaseModel and sends two requests through RequestDataObjStrV2, each with a new
 * HttpRequest, 0 and true, forwarding the caller's map, TypeToken and callback.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.bean.BaseModel;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.HttpRequest;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class APIFashionModelImpl extends BaseModel implements IAPIFashionModel {

    /**
     * An object must be supplied for the BaseModel constructor. No other code in this class reads
     * it.
     */
    public APIFashionModelImpl(Object extendObject) {
        super(extendObject);
    }

    @Override
    public void getFashionList(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {
        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        mHttpRequest.RequestDataObjStrV2(context, 0, Api.FASHION_LOOK_LIST_URL, sortMap, sortTyep, callback,true);
    }

    @Override
    public void getBannerList(Context context,Map map, TypeToken sortTyep, HttpCallBack callback) {

        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        // Hits the same BANNERS_URL as APIHomeModelmpl2.getBannerImage. Here the caller supplies
        // the map and the V2 request method is used, whereas getBannerImage fixes type=index
        // itself.
        mHttpRequest.RequestDataObjStrV2(context, 0, Api.BANNERS_URL, map, sortTyep, callback,true);

    }
}
