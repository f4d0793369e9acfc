/*
 * Reads a video's duration from its URL with MediaMetadataRetriever and returns whole seconds,
 * falling back to 0 on any runtime failure and always releasing the retriever.
 */
package cn.com.taltetor.utillibrary.util;

import android.media.MediaMetadataRetriever;

import java.io.IOException;
import java.util.HashMap;

/**
 * 类说明：视频信息
 */
public class VideoUtil {

    /**
     * 读取网络视频时长（秒），取不到时返回 0
     */
    public static int getPlayTime(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url, new HashMap<String, String>());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration is in milliseconds and integer division truncates, so 12999 becomes 12;
            // a non-numeric value throws NumberFormatException, which the catch below turns into
            // 0.
            return duration == null ? 0 : (int) (Long.parseLong(duration) / 1000);
        } catch (RuntimeException e) {
            // 地址无法读取时 setDataSource 抛出 IllegalArgumentException
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                // 释放失败无需处理
            }
        }
    }
}
