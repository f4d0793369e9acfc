/*
 * Declares registration requests in the okhttplib Callback style: captcha id, registration check,
 * SMS codes, registering, and password change. Register and RegisterCodeSMS take an int user type
 * before their other arguments.
 */
package cn.com.obnenex.data.remove;

import com.okhttplib.callback.Callback;

public interface IAPIRegisterModel {

    //验证码
    void getCaptchaId(Callback callback);

    //获取是否注册
    void checkRegisterCode(String path, String phone, Callback callback);

    //获取验证码
    void sendRegisterCodeSMS(String mobile, String code,String captchaId, Callback callback);

    //注册
    void Register(int userType,String path, String phone, String code, Callback callback);

    //注册短信验证
    void RegisterCodeSMS(int showUserType, String url, String mobile, String captchaId, Callback callback);

    //修改密码
    void ModifyPassword(String url, String captchaId, String password, Callback callback);

}
