/*
 * Keeps one process-wide Volley request queue behind a lazily created singleton, lets callers tag
 * requests as they add them, and cancels every request that carries a given tag.
 */
package cn.com.taltetor.utillibrary.util.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 类说明：全局共用的 Volley 请求队列，按 tag 取消请求
 */
public class RequestManager {

    private static RequestManager instance;

    private final RequestQueue mRequestQueue;

    private RequestManager(Context context) {
        // Only the application context is kept, so the long-lived queue does not hold the caller's
        // activity; contexts passed to later getInstance calls are ignored.
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    /**
     * 以 tag 标记请求并加入队列
     */
    public void add(Request<?> request, Object tag) {
        if (tag != null) {
            request.setTag(tag);
        }
        mRequestQueue.add(request);
    }

    /**
     * 取消 tag 对应的所有请求（队列尚未创建时无需处理）
     */
    public static synchronized void cancelAll(Object tag) {
        // Volley's cancelAll rejects a null tag, hence the check.
        if (instance != null && tag != null) {
            instance.mRequestQueue.cancelAll(tag);
        }
    }
}
