/*
 * Runs one HTTP request through Volley and hands the parsed result of type T to a callback. The
 * constructor fixes URL, params, API version, tag and the TypeToken whose Type drives Gson.
 * setSuccessCode and setHttpMethod change state that execute and the parsers read later, so they
 * belong before execute. execute builds a GET with a query string, or a form request for other
 * methods, queues it under mTag and routes the body to onParse, which dispatches on the API
 * version. The v1 parser compares returnResult with mSuccessCode and calls onSuccess or onError,
 * and network failures also end in onError.
 */
package cn.com.obnenex.app;

import android.net.Uri;
import android.text.TextUtils;

import cn.com.taltetor.utillibrary.util.Logs;
import cn.com.taltetor.utillibrary.util.network.FabricError;
import cn.com.taltetor.utillibrary.util.network.RequestManager;
import cn.com.obnenex.data.GetAndPostStringRequest;
import cn.com.obnenex.manager.FabricResponseCallback;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FabricRequest<T> {
    //是否以json解析接收
    public static final int JSON = 0;
     /**
      * The only version onParse dispatches; with any other version string a received body triggers
      * no callback.
      */
     public static final String API_V1_0 = "1.0";

    /**
     * Holds the last successfully parsed result; error paths pass this value, null before any
     * success.
     */
    private T mResponse;
    private String mUrl;
    private FabricError mFabricError;
    private int mMethod;
    /**
     * Value of returnResult that counts as success in onPareseV1.
     */
    private String mSuccessCode = "success";
    /**
     * Never assigned here, so it stays 0, which equals JSON; a GET with params gets a request only
     * for that value.
     */
    private int mReceiveType;

    private final Gson mGson;
    private final String mApiVersion;
    /**
     * Passed along with the request to RequestManager when it is queued.
     */
    private final Object mTag;
    private final Map<String, String> mParams;

    private final Type mType;
    private JSONObject jsonObject;


    private final FabricResponseCallback<T> mResponseCallback;

    public FabricRequest(int method, String url, Map<String, String> params,
                         String apiVersion, TypeToken<T> token, Object tag,
                         FabricResponseCallback<T> responseCallback) {
        this.mMethod = method;
        this.mUrl = url;
        this.mResponseCallback = responseCallback;
        this.mApiVersion = apiVersion;
        this.mTag = tag;
        this.mParams = params;

        this.mGson = new Gson();
        // The TypeToken keeps the generic type T at runtime, which Gson needs because T itself is
        // erased.
        this.mType = token.getType();
    }

    public void execute() {
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onParse(response);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure is wrapped with code 404 and the error's message, whatever
                // the real cause.
                FabricError fabricError = new FabricError("404", error.getMessage());
                mFabricError = fabricError;
                mResponseCallback.onError(mResponse);
            }
        };

        GetAndPostStringRequest request = null;
        // A GET with a null or empty map uses mUrl as it is. A non-empty map is appended as a query string.
        // Any method other than GET sends the params as a form.
        if (mMethod == Request.Method.GET) {
            if (mParams == null || mParams.isEmpty()) {
                request = new GetAndPostStringRequest(mUrl, listener, errorListener);
            } else if (mParams.size() > 0) {
                String baseUrl = getBaseUrl(mParams);
                switch (mReceiveType) {
                    //json方式解析
                    case JSON:
                        request = new GetAndPostStringRequest(baseUrl, listener, errorListener);
                        break;
                }
            }
        } else {
            request = new GetAndPostStringRequest(mUrl, mParams, listener, errorListener);
        }

        // Queues through the RequestManager obtained from the App instance; the listeners above
        // fire later, when Volley delivers the reply.
        RequestManager.getInstance(App.getInstance()).add(request, mTag);
    }

    //get请求组装网址
    private String getBaseUrl(Map<String, String> map) {
        if (map != null) {
            StringBuffer buffer = null;
            for (String key : map.keySet()) {
                String value = map.get(key);
                if (buffer == null) {
                    buffer = new StringBuffer();
                    buffer.append("?");
                } else {
                    buffer.append("&");
                }
                buffer.append(key);
                buffer.append("=");
                buffer.append(Uri.encode(value));
            }
            return mUrl + buffer.toString();
        }
        return mUrl;
    }

    /**
     * 设置请求成功的返回码
     */
    public void setSuccessCode(String code) {
        this.mSuccessCode = code;
    }

    /**
     * 设置请求类型
     *
     * @param method get或post
     */
    public void setHttpMethod(int method) {
        this.mMethod = method;
    }


    /*======================================================================================
	 *  解析
	 *======================================================================================
	 */
    protected void onParse(String response) {
        // An empty body only produces a log line here, since reading keys from an empty JSONObject
        // throws; it still goes on to the version dispatch below.
        if (TextUtils.isEmpty(response)) {
            JSONObject data = new JSONObject();
            try {
                String returnResult = (String) data.get("returnCode");
                String returnMsg = (String) data.get("returnMsg");
            } catch (JSONException e) {
                Logs.d("json解析参数异常：" + e);
            }
        }

        // Only API_V1_0 has a parser; other versions fall through without a callback.
        switch (mApiVersion) {
            case API_V1_0:
                onPareseV1(response);
                break;
        }
    }

    /**
     * On success, the whole reply is deserialized into mType. On a code mismatch, onError receives
     * the previous mResponse, which is null before the first success. A JSONException, including a
     * missing returnCode or returnMsg, is logged and onError receives the previous mResponse.
     */
    protected void onPareseV1(String response){
        try {
            jsonObject = new JSONObject(response);
            // getString throws when returnResult is absent, which lands in the catch below and
            // ends in onError.
            String returnResult = jsonObject.getString("returnResult");
            if (returnResult.equals(mSuccessCode)) {
                // Gson parses the raw body again rather than jsonObject, so T has to model the
                // whole reply, returnResult included.
                mResponse = mGson.fromJson(response, mType);
                mResponseCallback.onSuccess(mResponse);
            } else {
                String returnCode = jsonObject.getString("returnCode");
                String returnMsg = jsonObject.getString("returnMsg");
                Logs.d("错误码：" + returnCode, "错误信息：" + returnMsg);
                mResponseCallback.onError(mResponse);
            }
        } catch (JSONException e) {
            Logs.d("网络请求失败" + e);
            mResponseCallback.onError(mResponse);
        }
    }

    protected void onPareseV3(String response){

    }

}
