package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 替身：代替 GSYVideoPlayer 的 GSYVideoManager。
 * 类说明：记下已 setUp 的播放器（弱引用），releaseAllVideos 释放全部。
 */
public class GSYVideoManager {

    private static final Set<StandardGSYVideoPlayer> players =
            Collections.newSetFromMap(new WeakHashMap<StandardGSYVideoPlayer, Boolean>());

    public static void register(StandardGSYVideoPlayer player) {
        players.add(player);
    }

    public static void unregister(StandardGSYVideoPlayer player) {
        players.remove(player);
    }

    public static void releaseAllVideos() {
        for (StandardGSYVideoPlayer player : new ArrayList<>(players)) {
            player.release();
        }
    }
}
