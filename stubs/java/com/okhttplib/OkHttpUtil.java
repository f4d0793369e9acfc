package com.okhttplib;

import android.os.Handler;
import android.os.Looper;

import com.okhttplib.callback.Callback;
import com.okhttplib.callback.ProgressCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ForwardingSink;
import okio.GzipSource;
import okio.Okio;

/**
 * 替身：代替 com.okhttplib 的 OkHttpUtil（该库没有仓库提供），把请求交给 okhttp3 真实发出。
 * 类说明：GET（参数拼到地址上）、POST（表单参数）、上传（multipart，参数与文件一起）、下载（保存到指定路径）。
 * 结果回调都在主线程执行；值为 null 的参数不发送。
 */
public class OkHttpUtil {

    private static final OkHttpClient DEFAULT_CLIENT = new OkHttpClient();
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final OkHttpClient client;
    /** 作为 okhttp 请求的 tag */
    private final Object requestTag;

    private OkHttpUtil(OkHttpClient client, Object requestTag) {
        this.client = client;
        this.requestTag = requestTag;
    }

    public static OkHttpUtil getDefault() {
        return new OkHttpUtil(DEFAULT_CLIENT, null);
    }

    public static OkHttpUtil getDefault(Object requestTag) {
        return new OkHttpUtil(DEFAULT_CLIENT, requestTag);
    }

    /** whether a call of the shared client is queued or running (tests wait for these) */
    public static boolean busy() {
        return DEFAULT_CLIENT.dispatcher().runningCallsCount() + DEFAULT_CLIENT.dispatcher().queuedCallsCount() > 0;
    }

    public static Builder Builder() {
        return new Builder();
    }

    public void doGetAsync(HttpInfo info, Callback callback) {
        HttpUrl.Builder url = HttpUrl.get(info.url).newBuilder();
        for (Map.Entry<String, String> e : info.params.entrySet()) {
            if (e.getValue() != null) {
                url.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        enqueue(request(info).url(url.build()).get().build(), info, callback);
    }

    public void doPostAsync(HttpInfo info, Callback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : info.params.entrySet()) {
            if (e.getValue() != null) {
                form.add(e.getKey(), e.getValue());
            }
        }
        enqueue(request(info).url(info.url).post(form.build()).build(), info, callback);
    }

    public void doUploadFileAsync(final HttpInfo info, final ProgressCallback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : info.params.entrySet()) {
            if (e.getValue() != null) {
                body.addFormDataPart(e.getKey(), e.getValue());
            }
        }
        String filePath = null;
        for (Map.Entry<String, String> e : info.uploadFiles.entrySet()) {
            File file = new File(e.getValue());
            if (filePath == null) {
                filePath = e.getValue();
            }
            body.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(mediaTypeOf(file.getName()), file));
        }
        final String path = filePath;
        Request request = request(info).url(info.url)
                .post(new ProgressRequestBody(body.build(), callback)).build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(info, e);
                respond(callback, path, info);
            }

            @Override
            public void onResponse(Call call, Response response) {
                read(response, info);
                respond(callback, path, info);
            }
        });
    }

    /** 依次下载 info 中的每个文件到它的保存路径，进度与结果交给各自的 ProgressCallback */
    public void doDownloadFileAsync(HttpInfo info) {
        for (final HttpInfo.DownloadFile file : info.downloadFiles) {
            final HttpInfo result = new HttpInfo();
            result.url = file.url;
            Request.Builder builder = new Request.Builder().url(file.url).tag(requestTag);
            for (Map.Entry<String, String> e : info.heads.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
            client.newCall(builder.build()).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    fail(result, e);
                    respond(file.callback, file.saveFilePath, result);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    result.retCode = response.code();
                    try {
                        if (!response.isSuccessful()) {
                            result.retDetail = response.body().string();
                        } else {
                            save(response.body(), file);
                            result.successful = true;
                            result.retDetail = file.saveFilePath;
                        }
                    } catch (IOException e) {
                        result.successful = false;
                        result.retDetail = "下载失败：" + e.getMessage();
                    } finally {
                        response.close();
                    }
                    respond(file.callback, file.saveFilePath, result);
                }
            });
        }
    }

    private void save(ResponseBody body, HttpInfo.DownloadFile file) throws IOException {
        File target = new File(file.saveFilePath);
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        long total = body.contentLength();
        long current = 0;
        int lastPercent = -1;
        byte[] buf = new byte[8192];
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(target);
        try {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                current += n;
                int percent = total > 0 ? (int) (current * 100 / total) : 0;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    progress(file.callback, percent, total, current, false);
                }
            }
        } finally {
            out.close();
        }
        progress(file.callback, 100, total, current, true);
    }

    private Request.Builder request(HttpInfo info) {
        Request.Builder builder = new Request.Builder().tag(requestTag);
        for (Map.Entry<String, String> e : info.heads.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        return builder;
    }

    private void enqueue(Request request, final HttpInfo info, final Callback callback) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(info, e);
                deliver(info, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                read(response, info);
                deliver(info, callback);
            }
        });
    }

    private static void fail(HttpInfo info, IOException e) {
        info.retCode = 0;
        info.successful = false;
        info.retDetail = "网络请求失败：" + e.getMessage();
    }

    /** 读出状态码与正文；请求里自己加了 Accept-Encoding 时 okhttp 不解压，这里按 Content-Encoding 解压 gzip */
    private static void read(Response response, HttpInfo info) {
        try {
            info.retCode = response.code();
            info.successful = response.isSuccessful();
            ResponseBody body = response.body();
            BufferedSource source = body.source();
            if ("gzip".equalsIgnoreCase(response.header("Content-Encoding"))) {
                source = Okio.buffer(new GzipSource(source));
            }
            Charset charset;
            if (info.responseEncoding != null) {
                charset = Charset.forName(info.responseEncoding);
            } else {
                MediaType type = body.contentType();
                charset = type != null ? type.charset(UTF_8) : UTF_8;
            }
            info.retDetail = source.readString(charset);
        } catch (IOException e) {
            fail(info, e);
        } finally {
            response.close();
        }
    }

    private static void deliver(final HttpInfo info, final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (info.successful) {
                        callback.onSuccess(info);
                    } else {
                        callback.onFailure(info);
                    }
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    private static void respond(final ProgressCallback callback, final String filePath, final HttpInfo info) {
        callback.onResponseSync(filePath, info);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResponseMain(filePath, info);
            }
        });
    }

    private static void progress(final ProgressCallback callback, final int percent, final long total,
                                 final long current, final boolean completed) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onProgressMain(percent, total, current, completed);
            }
        });
    }

    private static MediaType mediaTypeOf(String fileName) {
        String type = URLConnection.guessContentTypeFromName(fileName);
        return MediaType.parse(type != null ? type : "application/octet-stream");
    }

    /** 上传正文：写出时统计字节数并报告进度 */
    private static class ProgressRequestBody extends RequestBody {
        private final RequestBody delegate;
        private final ProgressCallback callback;

        ProgressRequestBody(RequestBody delegate, ProgressCallback callback) {
            this.delegate = delegate;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long current;
                private int lastPercent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    current += byteCount;
                    int percent = total > 0 ? (int) (current * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        progress(callback, percent, total, current, current == total);
                    }
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }

    public static class Builder {
        private final OkHttpClient.Builder client = DEFAULT_CLIENT.newBuilder();

        /** 读超时，单位秒 */
        public Builder setReadTimeout(int seconds) {
            client.readTimeout(seconds, TimeUnit.SECONDS);
            return this;
        }

        public OkHttpUtil build(Object requestTag) {
            return new OkHttpUtil(client.build(), requestTag);
        }
    }
}
