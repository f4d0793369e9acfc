/*
 * Drives phone-based registration and account binding through asynchronous okhttplib requests: a
 * captcha id is fetched, an SMS code is requested with the captcha answer, the code is checked,
 * and a final POST registers or binds the account. Register and RegisterCodeSMS pick the endpoint
 * from an int type matched against the three class constants. For types 2 and 3, a bind key from
 * PreferenceManager is added when PreferenceManager reports that one is set. The final calls
 * differ in their keys: Register sends enPassword and sign, while RegisterCodeSMS and
 * ModifyPassword send passwd and code. Results reach the caller only through its Callback.
 */
package cn.com.obnenex.data.remove;

import cn.com.obnenex.data.local.preference.PreferenceManager;

import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class APIRegisterModelmpl implements IAPIRegisterModel {

    /**
     * Type codes matched by the switch in Register and RegisterCodeSMS; callers must pass exactly
     * 1, 2 or 3.
     */
    private static final int COMMONREGISTER = 1;
    private static final int WECAHTREGISTER = 2;
    private static final int ALIREGISTER = 3;

    @Override
    public void getCaptchaId(Callback callback) {
        // The class keeps no state, so the caller must pass the id from this response back into
        // sendRegisterCodeSMS.
        HttpInfo info = HttpInfo.Builder().setUrl(Api.GET_CAPTCHAID_URL).build();
        OkHttpUtil.getDefault(this).doGetAsync(info, callback);
    }

    @Override
    public void sendRegisterCodeSMS(String phone, String code, String captchaId, Callback callback) {
        HttpInfo info;
        // Same keys as the password model's SMS request: the code argument goes under captcha and
        // the id under captchaId.
        Map<String, String> args = new HashMap<>();
        args.put("phone", phone);
        args.put("captchaId", captchaId);
        args.put("captcha", code);

        info = HttpInfo.Builder()
                .addHead("Accept-Encoding", "gzip")
                .addHead("charset", "utf-8")
                .addHead("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;)")
                .addParams(args)
                .setUrl(Api.SMS_REGISTRATION_URL)
                .build();
        //发送POST请求
        OkHttpUtil.getDefault(this).doPostAsync(
                info,
                callback
        );
    }

    @Override
    public void checkRegisterCode(String phone, String code, Callback callback) {
        // Posts phone and code to the SMS verification endpoint; there is no type switch here.
        HttpInfo info;
        Map<String, String> args = new HashMap<>();
        args.put("phone", phone);
        args.put("code", code);

        info = HttpInfo.Builder()
                .addHead("Accept-Encoding", "gzip")
                .addHead("charset", "utf-8")
                .addHead("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;)")
                .addParams(args)
                .setUrl(Api.SMS_VERIFICATION_CODE_URL)
                .build();
        //发送POST请求
        OkHttpUtil.getDefault(this).doPostAsync(
                info,
                callback
        );
    }

    /**
     * Builds one parameter map and posts it to the endpoint chosen by type. For example, type 2
     * with a stored bind key adds bindKey and posts to WECHAT_LOGIN_REGISTRATION_URL. Type 5
     * matches no case, so no request is sent and the callback is never called.
     */
    @Override
    public void Register(int type, String passwd, String code, String conde, Callback callback) {

        Map<String, String> args = new HashMap<>();
        HttpInfo info;
        // Arguments map by position: passwd goes to enPassword, code to sign and conde to phone,
        // so the call order must be (type, password, code, phone).
        args.put("enPassword", passwd);
        args.put("sign", code);
        args.put("phone", conde);

        // The map is filled before the switch, so every branch sends these three keys and only
        // bindKey varies.
        switch (type) {
            case COMMONREGISTER:


                info = HttpInfo.Builder()
                        .addHead("Accept-Encoding", "gzip")
                        .addHead("charset", "utf-8")
                        .addHead("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;)")
                        .addParams(args)
                        .setUrl(Api.SUBMIT_URL)
                        .build();
                //发送POST请求
                OkHttpUtil.getDefault(this).doPostAsync(
                        info,
                        callback
                );
                // Without this break, type 1 would fall into the next case and send a second
                // request to the WeChat registration endpoint.
                break;
            case WECAHTREGISTER:
                // Read when the call runs, so a key stored after this object was created is still
                // used; when the check is false, no bindKey is sent.
                if (PreferenceManager.getifBindkey()) {
                    args.put("bindKey", PreferenceManager.getBindkey());
                }
                info = HttpInfo.Builder()
                        .addHead("Accept-Encoding", "gzip")
                        .addHead("charset", "utf-8")
                        .addHead("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;)")
                        .addParams(args)
                        .setUrl(Api.WECHAT_LOGIN_REGISTRATION_URL)
                        .build();
                //发送POST请求
                OkHttpUtil.getDefault(this).doPostAsync(
                        info,
                        callback
                );
                break;
            case ALIREGISTER:
                // Same bind-key rule as type 2; only the endpoint constant differs.
                if (PreferenceManager.getifBindkey()) {
                    args.put("bindKey", PreferenceManager.getBindkey());
                }
                info = HttpInfo.Builder()
                        .addHead("Accept-Encoding", "gzip")
                        .addHead("charset", "utf-8")
                        .addHead("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;)")
                        .addParams(args)
                        .setUrl(Api.ALI_LOGIN_REGISTRATION_URL)
                        .build();
                //发送POST请求
                OkHttpUtil.getDefault(this).doPostAsync(
                        info,
                        callback
                );
                break;
        }
    }

    /**
     * Same dispatch and fall-through rules as Register, but the keys are passwd and code and the
     * endpoints are the member-register and account-bind URLs.
     */
    @Override
    public void RegisterCodeSMS(int type, String passwd, String code, String conde, Callback callback) {

        Map<String, String> args = new HashMap<>();
        HttpInfo info;
        args.put("passwd", passwd);
        args.put("code", code);
        args.put("phone", conde);
        // Type 3 is the last case and ends without a break; that is harmless only while no case
        // follows it.
        switch (type) {
            case COMMONREGISTER:
                //普通短信登录
                info = HttpInfo.Builder()
                        .addHead("Accept-Encoding", "gzip")
                        .addHead("charset", "utf-8")
                        .addHead("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;)")
                        .addParams(args)
                        .setUrl(Api.ACCOUNT_REGISTER_MEMBER_URL)
                        .build();
                //发送POST请求
                OkHttpUtil.getDefault(this).doPostAsync(
                        info,
                        callback
                );
                break;

            case WECAHTREGISTER:
                //微信短信登录
                if (PreferenceManager.getifBindkey()) {
                    args.put("bindKey", PreferenceManager.getBindkey());
                }
                info = HttpInfo.Builder()
                        .addHead("Accept-Encoding", "gzip")
                        .addHead("charset", "utf-8")
                        .addHead("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;)")
                        .addParams(args)
                        .setUrl(Api.ACCOUNT_BIND_WECHAT_URL)
                        .build();
                //发送POST请求
                OkHttpUtil.getDefault(this).doPostAsync(
                        info,
                        callback
                );
                break;

            case ALIREGISTER:
                //阿里短信登录
                if (PreferenceManager.getifBindkey()) {
                    args.put("bindKey", PreferenceManager.getBindkey());
                }
                info = HttpInfo.Builder()
                        .addHead("Accept-Encoding", "gzip")
                        .addHead("charset", "utf-8")
                        .addHead("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;)")
                        .addParams(args)
                        .setUrl(Api.ACCOUNT_BIND_ALIPAY_URL)
                        .build();
                //发送POST请求
                OkHttpUtil.getDefault(this).doPostAsync(
                        info,
                        callback
                );
                }
    }

    /**
     * Resets the password with the same passwd, code and phone keys as RegisterCodeSMS, unlike
     * changUserPassWord in the password model, which uses enPassword and sign.
     */
    @Override
    public void ModifyPassword(String passwd, String code, String conde, Callback callback) {
        HttpInfo info = null;
        Map<String, String> args = new HashMap<>();
        args.put("passwd", passwd);
        args.put("code", code);
        args.put("phone", conde);

        info = HttpInfo.Builder()
                .addHead("Accept-Encoding", "gzip")
                .addHead("charset", "utf-8")
                .addHead("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;)")
                .addParams(args)
                .setUrl(Api.ACCOUNT_PASSWD_RESET_URL)
                .build();
        //发送POST请求
        OkHttpUtil.getDefault(this).doPostAsync(
                info,
                callback
        );
    }
}
