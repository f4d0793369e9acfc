/*
 * Collects the URL, string body, media type and headers; build() creates the OkHttp POST, adding
 * headers only when a map was set.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 替身：代替 com.zhy.http.okhttp 的字符串正文 POST 构建器。
 * 类说明：收集地址、正文、正文类型和请求头，build() 得到可执行的 RequestCall。
 */
public class PostStringBuilder {

    private final OkHttpClient client;
    private String url;
    private String content;
    private MediaType mediaType = MediaType.parse("text/plain; charset=utf-8");
    private Map<String, String> headers;

    public PostStringBuilder(OkHttpClient client) {
        this.client = client;
    }

    public PostStringBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public PostStringBuilder headers(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public RequestCall build() {
        Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(mediaType, content));
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        return new RequestCall(client, builder.build());
    }
}
