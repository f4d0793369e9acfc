package com.lzy.okhttpserver.listener;

import com.lzy.okhttpserver.download.DownloadInfo;

/**
 * 替身：代替 com.lzy.okhttpserver 的 DownloadListener。
 * 类说明：下载任务的回调，都在主线程调用。onProgress 在进度或状态变化时调用。
 */
public abstract class DownloadListener {

    public abstract void onProgress(DownloadInfo downloadInfo);

    public abstract void onFinish(DownloadInfo downloadInfo);

    public abstract void onError(DownloadInfo downloadInfo, String errorMsg, Exception e);
}
