/*
 * Drives a password-reset flow through asynchronous okhttplib requests: fetch a captcha id,
 * request an SMS code with phone, captcha id and captcha answer, check that code, then post the
 * new password. The class holds no state, so the caller chains the steps itself and carries each
 * value, such as the captcha id, from one response into the next call. Each method builds its own
 * HttpInfo and returns at once. The result reaches the caller only through the given Callback. The
 * three POST methods send the same fixed gzip, charset and browser-style user-agent headers.
 */
package cn.com.obnenex.data.remove;

import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * @describe ：找回密码
 */

public class APIPassWordModelmpl implements IAPIPassWordModel {
    @Override
    public void getCaptchaId(Callback callback) {
        // Plain GET with no parameters or extra headers; whatever comes back goes only to
        // callback.
        com.okhttplib.HttpInfo info = com.okhttplib.HttpInfo.Builder().setUrl(Api.GET_CAPTCHAID_URL).build();
        OkHttpUtil.getDefault(this).doGetAsync(info, callback);
    }

    @Override
    public void sendCodeSMS(String phone, String code, String captchaId, Callback callback) {
        HttpInfo info;
        // The code argument is sent under the key captcha and the id under captchaId, so swapping
        // the two String arguments sends each value under the wrong key.
        Map<String, String> args = new HashMap<>();
        args.put("phone", phone);
        args.put("captchaId", captchaId);
        args.put("captcha", code);

        info = HttpInfo.Builder()
                .addHead("Accept-Encoding", "gzip")
                .addHead("charset", "utf-8")
                .addHead("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;)")
                .addParams(args)
                .setUrl(Api.SEND_SMS_URL)
                .build();
        //发送POST请求
        OkHttpUtil.getDefault(this).doPostAsync(
                info,
                callback
        );
    }

    @Override
    public void checkCode(String phone, String code, Callback callback) {
        HttpInfo info;
        // Only phone and code are sent here; no captcha values are needed at this step.
        Map<String, String> args = new HashMap<>();
        args.put("phone", phone);
        args.put("code", code);


        info = HttpInfo.Builder()
                .addHead("Accept-Encoding", "gzip")
                .addHead("charset", "utf-8")
                .addHead("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;)")
                .addParams(args)
                .setUrl(Api.CHECK_URL)
                .build();
        //发送POST请求
        OkHttpUtil.getDefault(this).doPostAsync(
                info,
                callback
        );
    }

    @Override
    public void changUserPassWord(String password, String code, String phone, Callback callback) {
        HttpInfo info;
        Map<String, String> args = new HashMap<>();
        // The code argument travels under sign and the password under enPassword, not under code
        // and passwd as in ModifyPassword of the register model.
        args.put("enPassword", password);
        args.put("sign", code);
        args.put("phone", phone);

        info = HttpInfo.Builder()
                .addHead("Accept-Encoding", "gzip")
                .addHead("charset", "utf-8")
                .addHead("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;)")
                .addParams(args)
                .setUrl(Api.RESET_PSD_URL)
                .build();
        //发送POST请求
        OkHttpUtil.getDefault(this).doPostAsync(
                info,
                callback
        );
    }
}
