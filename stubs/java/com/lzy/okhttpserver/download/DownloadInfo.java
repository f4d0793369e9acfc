package com.lzy.okhttpserver.download;

import com.lzy.okhttpserver.listener.DownloadListener;

import okhttp3.Call;

/**
 * 替身：代替 com.lzy.okhttpserver 的 DownloadInfo。
 * 类说明：一个下载任务的地址、保存路径、进度、网速和状态。
 * 状态：0 无状态，1 等待，2 下载中，3 暂停，4 完成，5 出错。
 */
public class DownloadInfo {

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int DOWNLOADING = 2;
    public static final int PAUSE = 3;
    public static final int FINISH = 4;
    public static final int ERROR = 5;

    final String url;
    final String targetPath;
    volatile long downloadLength;
    volatile long totalLength;
    volatile long networkSpeed;
    volatile int state = NONE;
    volatile DownloadListener listener;
    Call call;

    DownloadInfo(String url, String targetPath) {
        this.url = url;
        this.targetPath = targetPath;
    }

    public String getUrl() {
        return url;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public long getDownloadLength() {
        return downloadLength;
    }

    public long getTotalLength() {
        return totalLength;
    }

    /** 每秒字节数 */
    public long getNetworkSpeed() {
        return networkSpeed;
    }

    /** 0 到 1 之间的完成比例，总长度未知时为 0 */
    public float getProgress() {
        return totalLength > 0 ? (float) downloadLength / totalLength : 0f;
    }

    public int getState() {
        return state;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }
}
