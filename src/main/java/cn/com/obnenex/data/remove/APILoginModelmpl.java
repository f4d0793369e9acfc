/*
 * Sends the app's login, third-party login, SMS code, registration, logout and account-closing
 * requests to the server, one method per request. Methods that take a Callback build an okhttplib
 * HttpInfo from a parameter map and send it through OkHttpUtil.getDefault(this). Methods that take
 * an HttpCallBack delegate to a new HttpRequest with flag 1 and false. Six methods read the
 * package name and app version through mRequestTag, so that field must hold an Activity before
 * they run. PreferenceManager's bind state decides whether bindKey joins the password and quick
 * login maps, and in quickLogin whether bindType joins as well.
 */
package cn.com.obnenex.data.remove;

import android.app.Activity;
import android.content.Context;

import cn.com.taltetor.utillibrary.util.ApplicationMessageUtils;
import cn.com.obnenex.bean.BaseModel;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.manager.SystemUtil;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.HttpRequest;

import com.google.gson.reflect.TypeToken;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录应用层接口的实现类，可以用于获取网络数据
 */

public class APILoginModelmpl extends BaseModel implements IAPILoginModel{

    /**
     * The tag goes to BaseModel as given. Six methods here cast the inherited mRequestTag to
     * Activity and throw ClassCastException if it holds anything else: login, wechatLogin,
     * getAliLogin, quickLogin, quickRegister and phonequickLogin.
     */
    public APILoginModelmpl(Object requestTag) {
        super(requestTag);
    }

    /**
     * 登录实现方法
     *
     * @param activity 实现登录的Activity
     * @param user     登录使用的手机号
     * @param password 登录中使用的密码
     * @param callback 网络请求后回调
     */
    @Override
    public void login(Activity activity, String user, String password, Callback callback){
        //Context:mRequestTag
        String packageName=ApplicationMessageUtils.getAppProcessName((Activity) mRequestTag);
        // The version lookup needs the package name found on the line above, so these two calls
        // must stay in this order.
        String appVersion= ApplicationMessageUtils.getAppVersion((Activity) mRequestTag,packageName);
        Map<String,String> map=new HashMap<>();
        map.put("phone", user);
        // The password goes out under enPassword exactly as the caller supplied it; nothing here
        // transforms it.
        String encryptPwd=password;
        map.put("enPassword", encryptPwd);
        map.put("os", "android");
        String version = SystemUtil.getSystemVersion();
        map.put("osVersion", version);
        map.put("appVersion", appVersion);
        // bindKey is added only when PreferenceManager.getifBindkey() is true. Otherwise the
        // request carries just phone, enPassword, os, osVersion and appVersion.
        if(PreferenceManager.getifBindkey()){
            map.put("bindKey", PreferenceManager.getBindkey());
        }
        HttpInfo info = HttpInfo.Builder()
                .addParams(map)
                .setUrl(Api.LOGIN_URL)
                .build();
        // doPostAsync returns at once, so the server's answer or an error reaches the caller only
        // through callback.
        OkHttpUtil.getDefault(this).doPostAsync(info,callback);
    }

    @Override
    public void loginv2(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        // Posts to the same LOGIN_URL as login, but goes through HttpRequest with flag 1 and
        // false. The caller supplies the whole parameter map and the Gson TypeToken used for the
        // reply.
        HttpRequest request = new HttpRequest();
        request.RequestDataObjStrV2(context, 1, Api.LOGIN_URL, params, clazz, listener,false);
    }

    @Override
    public void wechatLogin(String code, Callback callback) {
        //Context:mRequestTag
        String packageName = ApplicationMessageUtils.getAppProcessName((Activity) mRequestTag);
        String appVersion = ApplicationMessageUtils.getAppVersion((Activity) mRequestTag, packageName);
        // Carries the same os, osVersion and appVersion fields as login, but no phone, password or
        // bindKey.
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("os", "android");
        String version = SystemUtil.getSystemVersion();
        map.put("osVersion", version);
        map.put("appVersion", appVersion);
        HttpInfo info = HttpInfo.Builder()
                .addParams(map)
                .setUrl(Api.WECHAT_LOGIN_URL)
                .build();
        OkHttpUtil.getDefault(this).doPostAsync(info, callback);
    }

    @Override
    public void loginOut(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        HttpRequest request = new HttpRequest();
        // Follows the same HttpRequest path as loginv2 and cancelAccount, with LOG_OUT_URL as the
        // only difference.
        request.RequestDataObjStrV2(context, 1, Api.LOG_OUT_URL, params, clazz, listener,false);

    }

    @Override
    public void getsign(String message, Callback callback) {
        // Only the message is sent, under the key content, to ALIPAY_SIGN_URL. No os or version
        // fields are added.
        HttpInfo.Builder builder = HttpInfo.Builder();
        HttpInfo info = builder.addParam("content", message)
                .setUrl(Api.ALIPAY_SIGN_URL)
                .build();
        OkHttpUtil.getDefault(this).doPostAsync(info, callback);
    }

    @Override
    public void getAliLogin(String token, Callback callback) {
        //Context:mRequestTag
        String packageName = ApplicationMessageUtils.getAppProcessName((Activity) mRequestTag);
        String appVersion = ApplicationMessageUtils.getAppVersion((Activity) mRequestTag, packageName);
        Map<String, String> map = new HashMap<>();
        // The token travels under the key code, the same key wechatLogin uses. The two requests
        // therefore carry identical field sets and differ only in URL.
        map.put("code", token);
        map.put("os", "android");
        String version = SystemUtil.getSystemVersion();
        map.put("osVersion", version);
        map.put("appVersion", appVersion);
        HttpInfo info = HttpInfo.Builder()
                .addParams(map)
                .setUrl(Api.ALI_LOGIN_URL)
                .build();
        OkHttpUtil.getDefault(this).doPostAsync(info, callback);

    }

    @Override
    public void getDynamicCode(String phone, String id, String ver,Callback callback) {
        // Sent as a GET with phone, captchaId and captcha, so the captcha id and answer must be
        // known before this call.
        HttpInfo info = HttpInfo.Builder()
                .addParam("phone",phone)
                .addParam("captchaId",id)
                .addParam("captcha",ver)
                .setUrl(Api.ACCOUNT_LOGIN_SMS_URL)
                .build();
        OkHttpUtil.getDefault(this).doGetAsync(info,callback);
    }

    @Override
    public void getRegiterDynamicCode(String phone, Callback callback) {
        // Unlike the login and password variants, only the phone is sent here, with no captcha
        // fields.
        HttpInfo info = HttpInfo.Builder()
                .addParam("phone",phone)
                .setUrl(Api.ACCOUNT_REGISTER_SMS_URL)
                .build();
        OkHttpUtil.getDefault(this).doGetAsync(info,callback);
    }

    @Override
    public void getModifyDynamicCode(String phone, String id, String ver,Callback callback) {
        // Takes the same three parameters as getDynamicCode but sends them to
        // ACCOUNT_PASSWD_SMS_URL.
        HttpInfo info = HttpInfo.Builder()
                .addParam("phone",phone)
                .addParam("captchaId",id)
                .addParam("captcha",ver)
                .setUrl(Api.ACCOUNT_PASSWD_SMS_URL)
                .build();
        OkHttpUtil.getDefault(this).doGetAsync(info,callback);
    }

    @Override
    public void quickLogin(Activity activity, String phone, String code, Callback callback) {
        //Context:mRequestTag
        String packageName=ApplicationMessageUtils.getAppProcessName((Activity) mRequestTag);
        String appVersion= ApplicationMessageUtils.getAppVersion((Activity) mRequestTag,packageName);
        Map<String,String> map=new HashMap<>();
        map.put("phone", phone);
        String encryptPwd=code;
        map.put("code", encryptPwd);
        map.put("os", "android");
        String version = SystemUtil.getSystemVersion();
        map.put("osVersion", version);
        map.put("appVersion", appVersion);
        if(PreferenceManager.getifBindkey()){
            map.put("bindKey", PreferenceManager.getBindkey());
            // The register type is read only when getifBindkey() is true, so without a bind
            // neither bindKey nor bindType is added. For example, type 2 gives bindType=wechat and
            // 3 gives alipay. Any other value, say 1, leaves bindtype null, and that null is still
            // put into the HashMap under bindType.
            int mode = PreferenceManager.getRegisterType();
            String bindtype=null;
            // 2: WeChat, 3: Alipay; other register types send no bind type
            switch (mode){
                case 2:
                    bindtype="wechat";
                    break;
                case 3:
                    bindtype="alipay";
                    break;
            }
            map.put("bindType", bindtype);
        }
        HttpInfo info = HttpInfo.Builder()
                .addParams(map)
                .setUrl(Api.ACCOUNT_LOGIN_QUICK_URL)
                .build();
        OkHttpUtil.getDefault(this).doPostAsync(info,callback);
    }

    @Override
    public void quickRegister(Activity activity, String phone, String code, String invitephone, Callback callback) {
        //Context:mRequestTag
        String packageName=ApplicationMessageUtils.getAppProcessName((Activity) mRequestTag);
        String appVersion= ApplicationMessageUtils.getAppVersion((Activity) mRequestTag,packageName);
        Map<String,String> map=new HashMap<>();
        map.put("phone", phone);
        String encryptPwd=code;
        map.put("code", encryptPwd);
        map.put("os", "android");
        String version = SystemUtil.getSystemVersion();
        map.put("osVersion", version);
        map.put("appVersion", appVersion);
        // Both null and "" leave invitePhone out of the request.
        if(invitephone != null && invitephone.length() >0){
            map.put("invitePhone", invitephone);
        }
        // Uses the same ACCOUNT_LOGIN_QUICK_URL as quickLogin. The requests differ in invitePhone
        // and in this one never carrying bindKey or bindType.
        HttpInfo info = HttpInfo.Builder()
                .addParams(map)
                .setUrl(Api.ACCOUNT_LOGIN_QUICK_URL)
                .build();
        OkHttpUtil.getDefault(this).doPostAsync(info,callback);
    }

    @Override
    public void getBindRegiterDynamicCode(String phone, Callback callback) {
        // Sends the single phone parameter like getRegiterDynamicCode, but to
        // ACCOUNT_BIND_SMS_URL.
        HttpInfo info = HttpInfo.Builder()
                .addParam("phone",phone)
                .setUrl(Api.ACCOUNT_BIND_SMS_URL)
                .build();
        OkHttpUtil.getDefault(this).doGetAsync(info,callback);
    }

    @Override
    public void phonequickLogin(Activity activity, String token, Callback callback) {
        //Context:mRequestTag
        String packageName = ApplicationMessageUtils.getAppProcessName((Activity) mRequestTag);
        String appVersion = ApplicationMessageUtils.getAppVersion((Activity) mRequestTag, packageName);
        Map<String, String> map = new HashMap<>();
        // The token is sent as accessToken to LOGIN_QUICK_URL, a different URL from the
        // ACCOUNT_LOGIN_QUICK_URL that quickLogin and quickRegister use.
        map.put("accessToken",token);
        map.put("os", "android");
        String version = SystemUtil.getSystemVersion();
        map.put("osVersion", version);
        map.put("appVersion", appVersion);
        HttpInfo info = HttpInfo.Builder()
                .addParams(map)
                .setUrl(Api.LOGIN_QUICK_URL)
                .build();
        OkHttpUtil.getDefault(this).doPostAsync(info, callback);
    }

    @Override
    public void cancelAccount(Context context, Map params, TypeToken clazz, HttpCallBack listener) {
        // Goes through HttpRequest with flag 1 and false, like loginOut, but to
        // MEMBER_SETTING_CLOSEACCOUNT_URL.
        HttpRequest request = new HttpRequest();
        request.RequestDataObjStrV2(context, 1, Api.MEMBER_SETTING_CLOSEACCOUNT_URL, params, clazz, listener, false);
    }
}
