/*
 * Sends member settings requests: logo upload from a file type or from raw bytes, password change
 * and first-time setting, password checks, and reading or saving member info. Each method creates
 * its own HttpRequest, so no state is shared between calls. Every method returns void, so results
 * reach the caller only through the HttpCallBack listener. The two uploads share SET_LOGO_URL and
 * differ in whether a file type string or a byte array is handed over. The other five use
 * RequestDataObjStrV2 with true, passing flag 0 for reading info and 1 for the rest.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.HttpRequest;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class APIMemberSettringImpl implements IAPIMemberSettingModel {


    @Override
    public void setLogo(Context context, String fileType, Map params, TypeToken clazz, HttpCallBack listener) {
        HttpRequest request = new HttpRequest();
        // fileType and params are handed on with the URL; HttpRequest.uploadFileRequest performs
        // the actual upload.
        request.uploadFileRequest(context,Api.SET_LOGO_URL,fileType,params,clazz,listener);
    }

    @Override
    public void setLogoBitmap(Context context, byte[] resArr, Map params, TypeToken clazz, HttpCallBack listener) {
        HttpRequest request = new HttpRequest();
        request.uploadFileBitmapRequest(context,Api.SET_LOGO_URL,resArr,params,clazz,listener);
    }

    @Override
    public void updatePasswd(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        HttpRequest request = new HttpRequest();
        request.RequestDataObjStrV2(context, 1, Api.PASSWORD_SETTING_URL, params, clazz, listener, true);
    }

    @Override
    public void passwordFirstSetting(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        HttpRequest request = new HttpRequest();
        // Posts to SET_FIRST_PASSWORDCHECK_URL, while detectionPasswordCheck uses
        // SET_PASSWORDCHECK_URL with otherwise identical arguments.
        request.RequestDataObjStrV2(context, 1, Api.SET_FIRST_PASSWORDCHECK_URL, params, clazz, listener,true);
    }

    @Override
    public void getMemberInfo(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        HttpRequest request = new HttpRequest();
        request.RequestDataObjStrV2(context, 0, Api.MEMBER_SETTING_GETINFO_URL, params, clazz, listener, true);
    }

    @Override
    public void setMemberInfo(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        HttpRequest request = new HttpRequest();
        request.RequestDataObjStrV2(context, 1, Api.MEMBER_SETTING_SETINFO_URL, params, clazz, listener, true);
    }

    @Override
    public void detectionPasswordCheck(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        HttpRequest request = new HttpRequest();
        request.RequestDataObjStrV2(context, 1, Api.SET_PASSWORDCHECK_URL, params, clazz, listener, true);
    }

}
