/*
 * Declares login and account requests in two calling styles. Most take plain strings or a URL with
 * an okhttplib Callback, while loginv2, loginOut and cancelAccount take a Context, a raw Map, a
 * Gson TypeToken and an HttpCallBack. login, quickLogin, quickRegister and phonequickLogin take an
 * Activity instead of a Context. The code requests that need a captcha pass a captchaId alongside
 * the mobile number and code type.
 */
package cn.com.obnenex.data.remove;

import android.app.Activity;
import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;

import com.google.gson.reflect.TypeToken;
import com.okhttplib.callback.Callback;

import java.util.Map;

public interface IAPILoginModel<T> {

    //登陆
    void login(Activity mActivity,String account, String password,  Callback callback);


    //登陆2
    void loginv2( Context mContext ,Map params, TypeToken type,  HttpCallBack callback);


    //退出登录
    void loginOut(Context context,Map params, TypeToken type,  HttpCallBack callback);

    //获取支付宝 获取登陆信息
    void getAliLogin(String  url, Callback callback);

    //获取微信 获取登陆信息
    void wechatLogin(String url, Callback callback);

    //获取绑定手机号动态码信息
    void getBindRegiterDynamicCode( String  url, Callback callback);

    //快捷登陆
    void quickLogin(Activity mActivity,String mobile,String code,  Callback callback);

    //获取请求的签名
    void getsign( String url, Callback callback);

    //快捷登陆或者注册
    void quickRegister(Activity mActivity, String mobile, String code, String captchaId, Callback callback);

    //获取验证码动态码信息
    void getDynamicCode(String mobile, String codeType, String captchaId,Callback callback);

    //获取修改手机号动态码信息
    void getModifyDynamicCode(String mobile, String codeType, String captchaId,Callback callback);

    //获取注册动态码信息
    void getRegiterDynamicCode( String  url, Callback callback);

    //获取验证码动态码信息
    void phonequickLogin(Activity mActivity,String url,  Callback callback);

    //永久注销账号
    void cancelAccount(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

}
