/*
 * Enqueues the request on OkHttp and posts the outcome to the main thread: 2xx bodies reach
 * onResponse, while transport errors and other codes reach onError. The id is always 0, and no
 * onBefore or onAfter runs.
 */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 替身：代替 com.zhy.http.okhttp 的 RequestCall。
 * 类说明：异步执行请求，在主线程回调：2xx 时 onResponse(正文)，否则 onError。
 * 请求没有设置 id，回调里的 id 为 0。
 */
public class RequestCall {

    private final OkHttpClient client;
    private final Request request;

    public RequestCall(OkHttpClient client, Request request) {
        this.client = client;
        this.request = request;
    }

    public void execute(final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, 0);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                final boolean ok = response.isSuccessful();
                final int code = response.code();
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                final String text = body;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.onResponse(text, 0);
                        } else {
                            callback.onError(call, new IOException("HTTP " + code + ": " + text), 0);
                        }
                    }
                });
            }
        });
    }
}
