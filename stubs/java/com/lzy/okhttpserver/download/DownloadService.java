package com.lzy.okhttpserver.download;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 替身：代替 com.lzy.okhttpserver 的 DownloadService。
 * 类说明：持有全应用唯一的 DownloadManager，文件保存到外部存储根目录下的 download 文件夹。
 */
public class DownloadService {

    private static DownloadManager manager;

    public static synchronized DownloadManager getDownloadManager(Context context) {
        if (manager == null) {
            manager = new DownloadManager(new File(Environment.getExternalStorageDirectory(), "download"));
        }
        return manager;
    }
}
