/*
 * Sends three reads through RequestDataObjStrV2, each with a new HttpRequest, 0 and true. Only the
 * Api URL constant changes between methods. The caller's map, TypeToken and callback pass through
 * unchanged, and nothing is stored between calls.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.HttpRequest;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class APIFlashModelMpl implements IAPIFlashModel {

    @Override
    public void getFlashPage(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {

        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        mHttpRequest.RequestDataObjStrV2(context, 0, Api.FLASHSALE_DATA_URL, sortMap, sortTyep, callback,true);
    }

    @Override
    public void getFlashDetails(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {

        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        // FLASHSALE_DETAIL_URL here is a different constant from the FLASHSALE_DETAIL_PAGE_URL
        // used by APIEntryModelImpl.timeLimitedDiscountService.
        mHttpRequest.RequestDataObjStrV2(context, 0, Api.FLASHSALE_DETAIL_URL, sortMap, sortTyep, callback,true);
    }

    @Override
    public void getFlashsaleDetailNext(Context context, Map sortMap, TypeToken sortTyep, HttpCallBack callback) {

        HttpRequest<Object>mHttpRequest = new HttpRequest<Object>();
        // Same integer and flag as getFlashDetails, but directed at FLASHSALE_DETAIL_NEXT_URL.
        mHttpRequest.RequestDataObjStrV2(context, 0, Api.FLASHSALE_DETAIL_NEXT_URL, sortMap, sortTyep, callback,true);
    }
}
