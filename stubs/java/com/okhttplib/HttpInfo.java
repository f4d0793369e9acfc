package com.okhttplib;

import com.okhttplib.callback.ProgressCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 替身：代替 com.okhttplib 的 HttpInfo（该库没有仓库提供）。
 * 类说明：一次请求的描述（地址、请求头、参数、上传/下载文件）以及请求完成后的结果。
 * getRetCode() 是 HTTP 状态码，没有收到响应（如连不上服务器）时为 0；
 * getRetDetail() 是响应正文，没有响应时是失败原因，下载时是保存的文件路径。
 */
public class HttpInfo {

    String url;
    String responseEncoding;
    final Map<String, String> heads = new LinkedHashMap<>();
    final Map<String, String> params = new LinkedHashMap<>();
    /** 上传文件：表单字段名 -> 文件路径 */
    final Map<String, String> uploadFiles = new LinkedHashMap<>();
    final List<DownloadFile> downloadFiles = new ArrayList<>();

    int retCode;
    String retDetail;
    boolean successful;

    public static Builder Builder() {
        return new Builder();
    }

    public int getRetCode() {
        return retCode;
    }

    public String getRetDetail() {
        return retDetail;
    }

    /** 一个待下载的文件 */
    static class DownloadFile {
        final String url;
        final String saveFilePath;
        final ProgressCallback callback;

        DownloadFile(String url, String saveFilePath, ProgressCallback callback) {
            this.url = url;
            this.saveFilePath = saveFilePath;
            this.callback = callback;
        }
    }

    public static class Builder {
        private final HttpInfo info = new HttpInfo();

        public Builder setUrl(String url) {
            info.url = url;
            return this;
        }

        /** 按该编码解析响应正文（默认按响应头的 charset，没有则 UTF-8） */
        public Builder setResponseEncoding(String encoding) {
            info.responseEncoding = encoding;
            return this;
        }

        public Builder addHead(String name, String value) {
            info.heads.put(name, value);
            return this;
        }

        public Builder addParam(String key, String value) {
            info.params.put(key, value);
            return this;
        }

        public Builder addParams(Map<String, String> params) {
            if (params != null) {
                info.params.putAll(params);
            }
            return this;
        }

        public Builder addUploadFile(String name, String filePath) {
            info.uploadFiles.put(name, filePath);
            return this;
        }

        public Builder addDownloadFile(String url, String saveFilePath, ProgressCallback callback) {
            info.downloadFiles.add(new DownloadFile(url, saveFilePath, callback));
            return this;
        }

        public HttpInfo build() {
            return info;
        }
    }
}
