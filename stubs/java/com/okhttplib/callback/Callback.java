package com.okhttplib.callback;

import com.okhttplib.HttpInfo;

import java.io.IOException;

/**
 * 替身：代替 com.okhttplib 的 callback.Callback。
 * 类说明：异步请求的结果回调，两个方法都在主线程调用。
 * 收到 2xx 响应时调 onSuccess，其余（非 2xx 或没有响应）调 onFailure。
 */
public interface Callback {

    void onSuccess(HttpInfo info) throws IOException;

    void onFailure(HttpInfo info) throws IOException;
}
