/*
 * Declares password-change requests in the okhttplib Callback style: fetching a captcha id,
 * sending an SMS code, checking a code, and changing the password.
 */
package cn.com.obnenex.data.remove;

import com.okhttplib.callback.Callback;

public interface IAPIPassWordModel<T> {

    //验证码
    void getCaptchaId( Callback callback);

    //发送验证码
    void sendCodeSMS( String mobile, String code,String captchaId,  Callback callback);

    //修改密码
    void changUserPassWord( String path , String name, String password,  Callback callback);

    //验证验证码
    void checkCode( String phone, String code, Callback callback);
}
