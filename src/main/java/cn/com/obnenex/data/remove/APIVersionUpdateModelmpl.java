/*
 * Wraps the version-check, activity and member coupon or lottery endpoints, each method issuing
 * one request and returning at once. versionUpadate uses a raw OkHttpUtil GET, and
 * getCommonActivity uses the HttpRequest helper. The four member methods post a JSON body through
 * HttpRequest2 together with a parameter map. No fields are kept, so calls are independent.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.HttpRequest;
import cn.com.obnenex.manager.http.HttpRequest2;

import com.google.gson.reflect.TypeToken;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.util.Map;

/**
 * Intro:UI业务相关接口实现
 */
public class APIVersionUpdateModelmpl implements IAPIVersionUpdateModel {

    @Override
    public void versionUpadate(Map<String, String> params,Callback callback) {
        // The caller's params map is added as request parameters, and the response goes straight
        // to the library Callback rather than being parsed through a TypeToken.
        HttpInfo info = HttpInfo.Builder().addParams(params)
                .setUrl(Api.COMMON_VERSION_DATA_URL).build();
        OkHttpUtil.getDefault(this).doGetAsync(info,callback);
    }

    @Override
    public void getCommonActivity(Context context, Map param, TypeToken type, HttpCallBack callback) {
        new HttpRequest<>().RequestDataObjStr(context, 0, Api.COMMON_ACTIVITYURL, param, type, callback);
    }

    @Override
    public void memberCouponCheck(Context context, Map param, String paramJson, TypeToken type, HttpCallBack callback) {
        // paramJson is the body string sent alongside the param map; all four member methods pass
        // true as the last flag.
        new HttpRequest2<>().postJsonRequestDataObjStr(context, Api.MEMBER_COUPON_CHECK_URL, param, paramJson, type, callback,true);

    }

    @Override
    public void memberCouponDraws(Context context, Map param, String paramJson, TypeToken type, HttpCallBack callback) {
        new HttpRequest2<>().postJsonRequestDataObjStr(context, Api.MEMBER_COUPON_DRAWS_URL, param, paramJson, type, callback,true);

    }

    @Override
    public void memberLuckyCheck(Context context, Map param, String paramJson, TypeToken type, HttpCallBack callback) {
        new HttpRequest2<>().postJsonRequestDataObjStr(context, Api.MEMBER_LOTTERY_CHECK_URL, param, paramJson, type, callback,true);

    }

    @Override
    public void memberLotteryLuckyCheck(Context context, Map param, String paramJson, TypeToken type, HttpCallBack callback) {
        new HttpRequest2<>().postJsonRequestDataObjStr(context, Api.MEMBER_LOTTERY_LUCKY_URL, param, paramJson, type, callback,true);

    }
}
