/*
 * Implements the scan-login calls by sending the parameter map to a scan-login endpoint or its
 * confirmation endpoint. Each call makes a new HttpRequest and passes the TypeToken and callback
 * straight through.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.HttpRequest;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class ScanModelmpl implements ScanModel {
    @Override
    public void scanLogin(Context context, Map map, TypeToken typeToken, HttpCallBack httpCallBack) {
        HttpRequest httpRequest = new HttpRequest();
        // The 1 and true arguments are the same in both methods; only the url differs between
        // login and confirmation.
        httpRequest.RequestDataObjStrV2(context, 1, Api.SCAN_LOGIN_URL, map, typeToken, httpCallBack, true);
    }

    @Override
    public void scanLoginConfirm(Context context, Map map, TypeToken typeToken, HttpCallBack httpCallBack) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.RequestDataObjStrV2(context, 1, Api.SCAN_LOGIN_CONFIRMATION_URL, map, typeToken, httpCallBack, true);
    }
}
