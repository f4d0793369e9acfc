/*
 * Only error and body callbacks; the library also has onBefore, onAfter and progress hooks.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

/**
 * 替身：代替 com.zhy.http.okhttp 的 StringCallback。
 * 类说明：以字符串交付响应正文的回调，两个方法都在主线程调用。
 */
public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
