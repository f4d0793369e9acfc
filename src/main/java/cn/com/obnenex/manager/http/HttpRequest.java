/*
 * Sends GET, POST, upload and download requests and turns each JSON reply into a call on an
 * HttpCallBack. The request methods build a request, send it asynchronously and hand the reply to
 * responseProcess, or to responseProcess2 for the multipart image upload. The handler reads
 * returnResult, returnCode and returnMsg, then the nested response object's resultCode. Success at
 * both levels parses the body with the caller's type token and passes it to businessSuccess; other
 * outcomes go to businessError. A sign-expiry code also clears stored user info and logs out
 * analytics; in the V2 methods with isLogin set it opens the login screen instead of calling back.
 */
package cn.com.obnenex.manager.http;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.com.obnenex.app.Constants;
import cn.com.obnenex.bean.ResponseClass;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.manager.UmengUtils;
import cn.com.obnenex.ui.login.activity.LoginActivity2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;
import com.okhttplib.callback.ProgressCallback;
import com.yuyh.library.imgsel.utils.LogUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 接口请求，帮助类，所有结果都加上 SUCCESSCODE 及签名失效的处理
 */
public class HttpRequest<T> {

    /**
     * One Gson per HttpRequest instance, reused by both response handlers for every reply this
     * instance parses.
     */
    private final Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
    /**
     * Holds the object parsed on the most recent business success; each later success overwrites
     * it.
     */
    T mResponse;

    /**
     * 请求类型
     *
     * @param context       上下文对象
     * @param requestType   请求类型
     * @param url           请求URL地址
     * @param requestData   请求的数据，Map
     * @param type          Json解析的类型
     * @param Callback      结果返回
     */
    public void RequestDataObjStr(final Context context, int requestType, String url, Map<String, String> requestData, final TypeToken<ResponseClass<T>> type, final HttpCallBack Callback) {
        // 按请求类型分发：0 为 GET，1 为 POST
        switch (requestType) {
            // A requestType other than 0 or 1 matches no case, so nothing is sent and the callback
            // is never called.
            case 0:
                GetRequestDataObjStr(context, url, requestData, type, Callback);
                break;

            case 1:
                PostRequestDataObjStr(context, url, requestData, type, Callback);
                break;
        }
    }

    /**
     * Same dispatch as RequestDataObjStr, but isLogin is carried through to responseProcess; when
     * it is true, a sign-expiry reply opens LoginActivity2 and the callback is not called. Other
     * requestType values send nothing.
     */
    public void RequestDataObjStrV2(final Context context, int requestType, String url, Map<String, String> requestData, final TypeToken<ResponseClass<T>> type, final HttpCallBack Callback,final boolean isLogin){
        // 按请求类型分发：0 为 GET，1 为 POST
        switch (requestType){
            case 0:
                GetRequestDataObjStrV2(context, url, requestData, type, Callback,isLogin);
                break;
            case 1:
                PostRequestDataObjStrV2(context,url,requestData,type,Callback,isLogin);
                break;
        }
    }

    /**
     * Builds an HttpInfo with UTF-8 response decoding, the url and the parameter map, then sends
     * it as an asynchronous GET; a reply goes to responseProcess and a transport failure becomes
     * an ErrorBean.
     */
    public void GetRequestDataObjStrV2(final Context context, final String url, final Map<String, String> requestData, final TypeToken<ResponseClass<T>> type, final HttpCallBack Callback, final boolean isLogin) {
        // 请求
        HttpInfo info = HttpInfo.Builder().setResponseEncoding("UTF-8")
                .setUrl(url)
                .addParams(requestData)
                .build();

        OkHttpUtil.getDefault(context).doGetAsync(info,new Callback(){
            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                // The whole HttpInfo goes to the shared handler with isLogin unchanged, so it can
                // read both the body text and the return code.
                responseProcess(context, info, type, Callback,isLogin);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // On transport failure the library's return detail becomes the message and its
                // numeric return code, turned into a string, becomes the code.
                String respInfo = info.getRetDetail();
                ErrorBean errorBean = new ErrorBean();
                errorBean.setMsg(respInfo);
                errorBean.setCode(String.valueOf(info.getRetCode()));
                Callback.businessError(errorBean);
            }
        });
    }
    /**
     * Same as GetRequestDataObjStrV2 except that the parameter map is sent with doPostAsync as a
     * POST.
     */
    public void PostRequestDataObjStrV2(final Context context, final String url, final Map<String, String> requestData, final TypeToken<ResponseClass<T>> type, final HttpCallBack Callback, final boolean isLogin) {
        // 请求
        HttpInfo info = HttpInfo.Builder().setResponseEncoding("UTF-8")
                .setUrl(url)
                .addParams(requestData)
                .build();

        OkHttpUtil.getDefault(context).doPostAsync(info,new Callback(){
            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                responseProcess(context, info, type, Callback,isLogin);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                String respInfo = info.getRetDetail();
                ErrorBean errorBean = new ErrorBean();
                errorBean.setMsg(respInfo);
                errorBean.setCode(String.valueOf(info.getRetCode()));
                Callback.businessError(errorBean);
            }
        });
    }
    /**
     * GET without an isLogin choice: responseProcess always gets false, so a sign-expiry reply
     * clears user info and is still reported through businessError.
     */
    public void GetRequestDataObjStr(final Context context , final String url, final Map<String, String> requestData, final TypeToken<ResponseClass<T>> type, final HttpCallBack Callback) {
        // 请求
        HttpInfo info = HttpInfo.Builder().setResponseEncoding("UTF-8")
                .setUrl(url)
                .addParams(requestData)
                .build();

        OkHttpUtil.getDefault(context).doGetAsync(info,new Callback(){
            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                responseProcess(context, info, type, Callback,false);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                String respInfo = info.getRetDetail();
                ErrorBean errorBean = new ErrorBean();
                errorBean.setMsg(respInfo);
                errorBean.setCode(String.valueOf(info.getRetCode()));
                Callback.businessError(errorBean);
            }
        });
    }

    /**
     * POST counterpart of GetRequestDataObjStr; isLogin is fixed to false in the same way.
     */
    public void PostRequestDataObjStr(final Context context,final String url, final Map<String, String> requestData, final TypeToken<ResponseClass<T>> type, final HttpCallBack Callback) {
        // 请求
        HttpInfo info = HttpInfo.Builder().setResponseEncoding("UTF-8")
                .setUrl(url)
                .addParams(requestData)
                .build();

        OkHttpUtil.getDefault(context).doPostAsync(info,new Callback(){
            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                responseProcess(context, info, type, Callback,false);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                String respInfo = info.getRetDetail();
                ErrorBean errorBean = new ErrorBean();
                errorBean.setMsg(respInfo);
                errorBean.setCode(String.valueOf(info.getRetCode()));
                Callback.businessError(errorBean);
            }
        });
    }

    /**
     * Uploads the file at filePath under the form field "file" together with requestData, using
     * the default OkHttpUtil client rather than one obtained from the context. The reply is
     * handled in onResponseMain, which passes the HttpInfo to responseProcess with isLogin false.
     */
    public void uploadFileRequest(final Context context,final String url, String filePath, Map<String, String> requestData, final TypeToken<ResponseClass<T>> type, final HttpCallBack Callback) {
        HttpInfo info = HttpInfo.Builder()
                .setUrl(url)
                .addUploadFile("file",filePath)
                .addParams(requestData)
                .build();

        OkHttpUtil.getDefault().doUploadFileAsync(info, new ProgressCallback(){
            @Override
            public void onResponseMain(String str, HttpInfo info) {
                responseProcess(context, info, type, Callback,false);
            }

            @Override
            public void onProgressMain(int percent, long total, long currentIndex, boolean isCompleted) {
                // Progress only goes to the base class, so callers receive no progress updates.
                super.onProgressMain(percent, total, currentIndex, isCompleted);
            }
        });
    }

    /**
     * Posts JPEG bytes as a multipart form through xUtils rather than okhttplib. Only signature,
     * timestamp and memberId are copied from requestData, so other entries are not sent, and
     * fileType is always image.
     */
    public void uploadFileBitmapRequest(final Context context, final String url, byte[] bytes, final Map<String, String> requestData, final TypeToken<ResponseClass<T>> type, final HttpCallBack Callback) {
        long millis = System.currentTimeMillis();
        RequestParams params = new RequestParams(url);
        params.setMultipart(true);
        // The part's file name comes from the current time in milliseconds; for example, 12345
        // gives "file12345.jpg".
        params.addBodyParameter("file", bytes, "image/jpeg", "file" + millis + ".jpg");
        params.addBodyParameter("fileType","image");
        params.addBodyParameter("signature", requestData.get("signature"));
        params.addBodyParameter("timestamp", requestData.get("timestamp"));
        params.addBodyParameter("memberId", requestData.get("memberId"));
        // A successful response or an error reaches the callback. Cancellation and completion do
        // not notify it.
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // xUtils hands over the body as a plain string, so the string-based
                // responseProcess2 is used instead of the HttpInfo-based handler.
                responseProcess2(context,s,type,Callback,false);
            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                // Only the throwable's message is set; the ErrorBean code is left unset here.
                ErrorBean errorBean = new ErrorBean();
                errorBean.setMsg(throwable.getMessage());
                Callback.businessError(errorBean);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Downloads url to filePath with a client built with a read timeout of 120. Progress and
     * completion only write debug logs, so the caller gets no result or error.
     */
    public void downloadile(final Context context,String url, String filePath){
        HttpInfo info = HttpInfo.Builder().addDownloadFile(url, filePath, new ProgressCallback(){
            @Override
            public void onProgressMain(int percent, long total, long sizeCompleted, boolean isCompleted) {
                LogUtils.d("downloadFlie", "dasdas");
            }

            @Override
            public void onResponseMain(String filePath, HttpInfo info) {
                LogUtils.d("downloadFlies", filePath);
            }
        }).build();
        OkHttpUtil.Builder()
                .setReadTimeout(120)
                .build(context)
                .doDownloadFileAsync(info);
    }

    /**
     * 响应结果处理
     */
    private void responseProcess(final Context context, final HttpInfo info, final TypeToken<ResponseClass<T>> type, final HttpCallBack<T> Callback, final boolean isLogin) {
        // The body text comes from the HttpInfo. optString turns a missing key into an empty
        // string, so only a body that does not parse as a JSON object reaches the catch block.
        String respInfo = info.getRetDetail();
        try {
            // If the body is not JSON, a log line is written and the callback gets an error.
            JSONObject returnObject = new JSONObject(respInfo);
            // The protocol status fields sit at the top level; returnCode and returnMsg are used
            // only when returnResult is not the success code.
            String returnResult = returnObject.optString("returnResult");
            String retCode = returnObject.optString("returnCode");
            String retMsg = returnObject.optString("returnMsg");

            // 返回结果为成功，则表示协议层无异常
            if (returnResult.equals(Constants.SUCCESSCODE)) {
                // On protocol success the business status is in the nested response object:
                // resultCode decides the outcome and errorCodeMsg supplies the error text.
                JSONObject businessMsgObj = returnObject.optJSONObject("response");
                String BsuCode = businessMsgObj.optString("resultCode");
                businessMsgObj.optString("errorCode");
                String businessErrInfo = businessMsgObj.optString("errorCodeMsg");
                // 业务层返回码为自定义的
                if (BsuCode.equals(Constants.SUCCESSCODE)) {
                    // The whole body, not only its response member, is parsed with the caller's
                    // ResponseClass<T> token.
                    Type tokenType = type.getType();
                    T obj = gson.fromJson(respInfo, tokenType);
                    mResponse = obj;
                    // 业务层成功时，返回解析后的对象
                    Callback.businessSuccess(obj);
                    // 存在多种业务处理的情况
                } else {
                    ErrorBean errorBean = new ErrorBean();
                    errorBean.setMsg(businessErrInfo);
                    // A business failure reports resultCode as the code and errorCodeMsg as the
                    // message.
                    errorBean.setCode(BsuCode);
                    Callback.businessError(errorBean);
                    Log.e(context.toString(), "业务层:" + businessErrInfo + ",业务状态码：" + BsuCode);
                }
            } else if (retCode.equals(Constants.SIGN_EXPIRE) || retCode.equals("SIGN_ERROR")) {
                // Sign-expiry codes are checked only when returnResult is not the success code.
                // For example, a reply with returnCode SIGN_ERROR and isLogin true starts
                // LoginActivity2 before user info is cleared, and businessError is never called.
                if(isLogin) {
                    context.startActivity(new Intent(context, LoginActivity2.class));
                    PreferenceManager.clearUserInfo();
                    UmengUtils.onLogout();
                }else{
                    // With isLogin false, stored user info and the analytics session are cleared
                    // first, and then the caller gets returnCode and returnMsg as the error.
                    PreferenceManager.clearUserInfo();
                    UmengUtils.onLogout();
                    ErrorBean errorBean = new ErrorBean();
                    errorBean.setMsg(retMsg);
                    errorBean.setCode(retCode);
                    Callback.businessError(errorBean);
                    Log.e(context.toString(), "业务层:" + retMsg + ",业务状态码：" + retCode);
                }
            } else {
                // Any other protocol failure passes returnCode and returnMsg to the caller
                // unchanged.
                ErrorBean errorBean = new ErrorBean();
                errorBean.setMsg(retMsg);
                errorBean.setCode(retCode);
                Callback.businessError(errorBean);
                Log.e(context.toString(), "网络协议层:" + retMsg + ",网络状态码：" + retCode);
            }
        } catch (JSONException e) {
            // On a parse failure the raw body becomes the message and the HttpInfo return code
            // becomes the code, so the caller can still see what came back.
            e.printStackTrace();
            Log.e(context.toString(), "数据解析失败！失败信息为以下数据：：" + respInfo);
            ErrorBean errorBean = new ErrorBean();
            errorBean.setMsg(respInfo);
            errorBean.setCode(String.valueOf(info.getRetCode()));
            Callback.businessError(errorBean);
        }
    }

    /**
     * Same decision tree as responseProcess, but it takes the body string straight from the xUtils
     * upload. On a JSON parse failure the ErrorBean gets the body as its message and no code.
     */
    private void responseProcess2(final Context context, String respInfo, final TypeToken<ResponseClass<T>> type, final HttpCallBack<T> Callback, final boolean isLogin) {
        try {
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
                    Type tokenType = type.getType();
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
                // Its only caller passes isLogin false, so here a sign-expiry reply is cleared and
                // reported rather than redirected.
                if(isLogin) {
                    context.startActivity(new Intent(context, LoginActivity2.class));
                    PreferenceManager.clearUserInfo();
                    UmengUtils.onLogout();
                }else{
                    PreferenceManager.clearUserInfo();
                    UmengUtils.onLogout();
                    ErrorBean errorBean = new ErrorBean();
                    errorBean.setMsg(retMsg);
                    errorBean.setCode(retCode);
                    Callback.businessError(errorBean);
                    Log.e(context.toString(), "业务层:" + retMsg + ",业务状态码：" + retCode);
                }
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
            errorBean.setMsg(respInfo);
            Callback.businessError(errorBean);
        }
    }
}
