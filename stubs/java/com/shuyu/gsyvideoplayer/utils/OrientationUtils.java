package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 替身：代替 GSYVideoPlayer 的 OrientationUtils。
 * 类说明：启用时跟随设备方向（传感器）切换 Activity 的横竖屏。getScreenType() 返回当前设定的
 * ActivityInfo.SCREEN_ORIENTATION_* 值（横屏为 0，竖屏为 1，反向横屏为 8）。
 * 本替身的播放器没有全屏切换，旋转不改变 player。
 */
public class OrientationUtils {

    private final Activity activity;
    private final OrientationEventListener listener;
    private int screenType;
    private boolean enable = true;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        this.activity = activity;
        screenType = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        listener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int angle) {
                if (!enable || angle == ORIENTATION_UNKNOWN) {
                    return;
                }
                int type;
                if (angle >= 240 && angle <= 300) {
                    type = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                } else if (angle >= 60 && angle <= 120) {
                    type = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                } else if (angle <= 30 || angle >= 330) {
                    type = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                } else {
                    return;
                }
                if (type != screenType) {
                    screenType = type;
                    OrientationUtils.this.activity.setRequestedOrientation(type);
                }
            }
        };
        listener.enable();
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getScreenType() {
        return screenType;
    }

    /** 停止监听设备方向 */
    public void releaseListener() {
        listener.disable();
    }
}
