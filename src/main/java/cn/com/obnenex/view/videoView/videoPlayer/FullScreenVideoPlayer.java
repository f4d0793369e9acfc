/*
 * Full-screen player that, after super.init, forces the back button and the title to be visible
 * and gives the fullscreen button a content description, read by accessibility services, that
 * labels it as the exit action.
 */
package cn.com.obnenex.view.videoView.videoPlayer;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 类说明：全屏播放页的播放器。全屏时总是显示标题栏（返回键、标题）；
 * 这里的全屏键表示“退出全屏”，由页面带着当前播放位置返回详情页。
 */
public class FullScreenVideoPlayer extends StandardGSYVideoPlayer {

    public FullScreenVideoPlayer(Context context) {
        super(context);
    }

    public FullScreenVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mBackButton.setVisibility(VISIBLE);
        mTitleTextView.setVisibility(VISIBLE);
        mFullscreenButton.setContentDescription("退出全屏");
    }
}
