package com.okhttplib.callback;

import com.okhttplib.HttpInfo;

/**
 * 替身：代替 com.okhttplib 的 callback.ProgressCallback。
 * 类说明：上传/下载的进度与结果回调。onProgressMain、onResponseMain 在主线程调用，
 * onResponseSync 在请求线程、onResponseMain 之前调用。filePath 是上传或下载的本地文件路径。
 * 无论成败都会调 onResponseMain，成败看 info.getRetCode()/getRetDetail()。
 */
public abstract class ProgressCallback {

    /** 进度：percent 0-100，total 总字节数（未知时为 -1），current 已传字节数；默认不处理 */
    public void onProgressMain(int percent, long total, long current, boolean isCompleted) {
    }

    /** 请求线程上的结果；默认不处理 */
    public void onResponseSync(String filePath, HttpInfo info) {
    }

    public abstract void onResponseMain(String filePath, HttpInfo info);
}
