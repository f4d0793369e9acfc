/*
 * Posts a JSON string body with custom headers through OkHttpUtils and reduces the reply to an
 * HttpCallBack call. postJsonRequestDataObjStr sends the request; a transport error becomes an
 * ErrorBean with code -1, and a response body goes to responseProcessV2. That handler applies the
 * same two-level check as HttpRequest, first returnResult and then response.resultCode. It parses
 * with a TypeToken<T> rather than one built on ResponseClass<T>.
 */
package cn.com.obnenex.manager.http;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.com.obnenex.app.Constants;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.manager.UmengUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 现以JSON字符串发送POST请求的方式发送请求
 * 可 以 POST JSON 格 式 数据 的接口才 能 用此方法 请求
 * 网络请求，不含文件上传
 */
public class HttpRequest2<T> {

    /**
     * Static, so a single Gson is shared by every HttpRequest2 instance.
     */
    private static final Gson gson = new Gson();
    /**
     * The object parsed on the most recent business success; each later success overwrites it.
     */
    T mResponse;
    private final Handler mHandler = new Handler();

    /**
     * 请求类型
     *
     * @param context     上下文对象
     * @param url         请求URL地址
     * @param headers     请求头，Map
     * @param requestData 请求的数据，JSON字符串
     * @param typeToken   Json解析的类型
     * @param httpCallBack 结果返回
     */
    public void postJsonRequestDataObjStr(final Context context,String url, Map<String, String> headers, String requestData,final TypeToken<T> typeToken, final HttpCallBack httpCallBack,final boolean isLogin) {
        // The body is sent as given with a UTF-8 JSON media type, so requestData must already be a
        // JSON string; nothing here serializes it.
        OkHttpUtils
                .postString()
                .url(url)
                .content(requestData)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .headers(headers)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Every transport error maps to code -1 with the exception text as the
                        // message, so the code alone does not tell error kinds apart.
                        String errorMsg = e.toString();
                        ErrorBean errorBean = new ErrorBean();
                        errorBean.setMsg(errorMsg);
                        errorBean.setCode("-1");
                        httpCallBack.businessError(errorBean);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The response body is handed on unchanged for the protocol and business
                        // status checks.
                        responseProcessV2(context, response, typeToken, httpCallBack,isLogin);
                    }
                });
    }


    /**
     * 响应结果处理
     */
    private void responseProcessV2(final Context context, final String respInfo, final TypeToken<T> type, final HttpCallBack<T> Callback, final boolean isLogin) {
        // The token describes the type of the whole reply, because on success the full body string
        // is parsed with it.
        Type tokenType = type.getType();
        try {
            // A body that is not JSON is logged and reported to the callback as an error.
            JSONObject returnObject = new JSONObject(respInfo);
            String returnResult = returnObject.optString("returnResult");
            String retCode = returnObject.optString("returnCode");
            String retMsg = returnObject.optString("returnMsg");

            // 返回结果为成功，则表示协议层无异常
            if (returnResult.equals(Constants.SUCCESSCODE)) {
                JSONObject businessMsgObj = returnObject.optJSONObject("response");
                String BsuCode = businessMsgObj.optString("resultCode");
                businessMsgObj.optString("errorCode");
                String businessErrInfo = businessMsgObj.optString("errorCodeMsg");
                // 业务层返回码为自定义的
                if (BsuCode.equals(Constants.SUCCESSCODE)) {
                    T obj = gson.fromJson(respInfo, tokenType);
                    mResponse = obj;
                    // 业务层成功时，返回解析后的对象
                    Callback.businessSuccess(obj);
                    // 存在多种业务处理的情况
                } else {
                    ErrorBean errorBean = new ErrorBean();
                    errorBean.setMsg(businessErrInfo);
                    errorBean.setCode(BsuCode);
                    Callback.businessError(errorBean);
                    Log.e(context.toString(), "业务层:" + businessErrInfo + ",业务状态码：" + BsuCode);
                }
            } else if (retCode.equals(Constants.SIGN_EXPIRE) || retCode.equals("SIGN_ERROR")) {
                // Here a sign-expiry reply always clears user info, logs out analytics and reports
                // the error; no login screen is opened.
                PreferenceManager.clearUserInfo();
                UmengUtils.onLogout();
                ErrorBean errorBean = new ErrorBean();
                errorBean.setMsg(retMsg);
                errorBean.setCode(retCode);
                Callback.businessError(errorBean);
                Log.e(context.toString(), "业务层:" + retMsg + ",业务状态码：" + retCode);
            } else {
                ErrorBean errorBean = new ErrorBean();
                errorBean.setMsg(retMsg);
                errorBean.setCode(retCode);
                Callback.businessError(errorBean);
                Log.e(context.toString(), "网络协议层:" + retMsg + ",网络状态码：" + retCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(context.toString(), "数据解析失败！失败信息为以下数据：：" + respInfo);
            ErrorBean errorBean = new ErrorBean();
            // A parse failure reports the exception text with code -1, not the raw body.
            errorBean.setMsg(e.toString());
            errorBean.setCode("-1");
            Callback.businessError(errorBean);
        }
    }
}
