/*
 * Extends the GSY standard player by adding a white 12 sp TextView in the lower-left corner during
 * init, after super.init has run. setPlayTime only changes the text of that label.
 */
package cn.com.obnenex.view.videoView.videoPlayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 类说明：商品详情页顶部的小窗视频播放器。在标准播放器的基础上，左下角显示视频总时长
 * （setPlayTime 设置，如 "00:15"）；点全屏键由页面跳转到全屏播放页。
 */
public class DetailsVideoPlayer extends StandardGSYVideoPlayer {

    /**
     * Declared without an initializer, so if init runs inside the superclass constructor, the view
     * assigned there is not cleared afterwards.
     */
    private TextView mPlayTimeText;

    public DetailsVideoPlayer(Context context) {
        super(context);
    }

    public DetailsVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mPlayTimeText = new TextView(context);
        mPlayTimeText.setTextColor(Color.WHITE);
        mPlayTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Bottom|start gravity pins the label to the lower-left corner; start means left in
        // left-to-right layouts.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        params.setMargins(dp(12), dp(12), dp(12), dp(12));
        addView(mPlayTimeText, params);
    }

    /**
     * 显示视频总时长。
     */
    public void setPlayTime(String playTime) {
        mPlayTimeText.setText(playTime);
    }
}
