/*
 * Builds a Volley string request whose method depends on the constructor used. The URL-only
 * constructor makes a GET with mParams null, and the map constructor makes a POST whose map is
 * handed to Volley through getParams.
 */
package cn.com.obnenex.data;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * 类说明：字符串请求，不带参数时为GET，带参数时以表单方式POST
 */
public class GetAndPostStringRequest extends StringRequest {

    /**
     * Stores the caller's map itself, not a copy, so changes made before Volley builds the body
     * still reach the request.
     */
    private final Map<String, String> mParams;

    /**
     * GET请求，参数已拼在url上
     */
    public GetAndPostStringRequest(String url, Response.Listener<String> listener,
                                   Response.ErrorListener errorListener) {
        super(Request.Method.GET, url, listener, errorListener);
        mParams = null;
    }

    /**
     * POST请求，params作为表单提交
     */
    public GetAndPostStringRequest(String url, Map<String, String> params,
                                   Response.Listener<String> listener,
                                   Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, listener, errorListener);
        mParams = params;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Returns null for GET, and Volley then sends no form body.
        return mParams;
    }
}
