package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.OkHttpClient;

/**
 * 替身：代替 com.zhy.http.okhttp 的 OkHttpUtils（该库没有仓库提供），请求由 okhttp3 真实发出。
 * 类说明：入口，postString() 以一段字符串（如 JSON）为正文发 POST。
 */
public class OkHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static PostStringBuilder postString() {
        return new PostStringBuilder(CLIENT);
    }
}
