package com.lzy.okhttpserver.download;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lzy.okhttpserver.listener.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 替身：代替 com.lzy.okhttpserver 的 DownloadManager，用 okhttp3 真实下载。
 * 类说明：按地址管理下载任务；文件保存到目标文件夹，文件名取地址最后一段。
 * 暂停后再次 addTask 会用 Range 请求从已下载处继续。回调都在主线程。
 */
public class DownloadManager {

    private final OkHttpClient client = new OkHttpClient();
    private final Map<String, DownloadInfo> tasks = new LinkedHashMap<>();
    private final File targetFolder;

    DownloadManager(File targetFolder) {
        this.targetFolder = targetFolder;
    }

    public synchronized DownloadInfo getTaskByUrl(String url) {
        return tasks.get(url);
    }

    /** 新建或继续该地址的任务；正在下载或等待中的任务只换监听 */
    public synchronized void addTask(String url, DownloadListener listener) {
        DownloadInfo info = tasks.get(url);
        if (info == null) {
            List<String> segments = HttpUrl.get(url).pathSegments();
            String name = segments.get(segments.size() - 1);
            info = new DownloadInfo(url, new File(targetFolder, name.isEmpty() ? String.valueOf(url.hashCode()) : name).getPath());
            tasks.put(url, info);
        }
        info.listener = listener;
        if (info.state != DownloadInfo.DOWNLOADING && info.state != DownloadInfo.WAITING) {
            start(info);
        }
    }

    public synchronized void pauseTask(String url) {
        DownloadInfo info = tasks.get(url);
        if (info != null && (info.state == DownloadInfo.DOWNLOADING || info.state == DownloadInfo.WAITING)) {
            info.state = DownloadInfo.PAUSE;
            info.call.cancel();
            progress(info);
        }
    }

    /** 取消任务并删除它已写下的文件 */
    public synchronized void removeTask(String url) {
        DownloadInfo info = tasks.remove(url);
        if (info != null) {
            info.state = DownloadInfo.NONE;
            if (info.call != null) {
                info.call.cancel();
            }
            new File(info.targetPath).delete();
        }
    }

    public synchronized void removeAllTask() {
        for (String url : new ArrayList<>(tasks.keySet())) {
            removeTask(url);
        }
    }

    private void start(final DownloadInfo info) {
        final File file = new File(info.targetPath);
        if (info.state == DownloadInfo.FINISH || !file.exists()) {
            info.downloadLength = 0;
        }
        info.state = DownloadInfo.WAITING;
        info.networkSpeed = 0;
        Request.Builder request = new Request.Builder().url(info.url);
        if (info.downloadLength > 0) {
            request.header("Range", "bytes=" + info.downloadLength + "-");
        }
        final Call call = client.newCall(request.build());
        info.call = call;
        progress(info);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                failed(info, call, "下载失败：" + e.getMessage(), e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        failed(info, call, "下载失败：HTTP " + response.code(), null);
                        return;
                    }
                    boolean resume = response.code() == 206;
                    if (!resume) {
                        info.downloadLength = 0;
                    }
                    long length = response.body().contentLength();
                    info.totalLength = length >= 0 ? info.downloadLength + length : -1;
                    info.state = DownloadInfo.DOWNLOADING;
                    File parent = file.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    write(info, response.body().byteStream(), new FileOutputStream(file, resume));
                    if (info.call == call && info.state == DownloadInfo.DOWNLOADING) {
                        info.totalLength = info.downloadLength;
                        info.state = DownloadInfo.FINISH;
                        finished(info);
                    }
                } catch (IOException e) {
                    failed(info, call, "下载失败：" + e.getMessage(), e);
                } finally {
                    response.close();
                }
            }
        });
    }

    /** 写文件，约每 300 毫秒报告一次进度与网速 */
    private void write(DownloadInfo info, InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buf = new byte[8192];
            long lastTime = SystemClock.elapsedRealtime();
            long lastLength = info.downloadLength;
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                info.downloadLength += n;
                long now = SystemClock.elapsedRealtime();
                if (now - lastTime >= 300) {
                    info.networkSpeed = (info.downloadLength - lastLength) * 1000 / (now - lastTime);
                    lastTime = now;
                    lastLength = info.downloadLength;
                    progress(info);
                }
            }
        } finally {
            out.close();
        }
    }

    /** 被暂停或移除而中断的请求不算出错 */
    private void failed(final DownloadInfo info, Call call, final String message, final Exception e) {
        if (info.call != call || info.state == DownloadInfo.PAUSE || info.state == DownloadInfo.NONE) {
            return;
        }
        info.state = DownloadInfo.ERROR;
        info.networkSpeed = 0;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DownloadListener listener = info.listener;
                if (listener != null) {
                    listener.onProgress(info);
                    listener.onError(info, message, e);
                }
            }
        });
    }

    private void finished(final DownloadInfo info) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DownloadListener listener = info.listener;
                if (listener != null) {
                    listener.onProgress(info);
                    listener.onFinish(info);
                }
            }
        });
    }

    private void progress(final DownloadInfo info) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DownloadListener listener = info.listener;
                if (listener != null) {
                    listener.onProgress(info);
                }
            }
        });
    }
}
