/*
 * Plays a goods video inline in a DetailsVideoPlayer and hands off to PVPlayerActivity for
 * fullscreen. initView reads the "image" and "url" arguments, builds the player options with the
 * image as thumbnail, and wires the fullscreen button to pause, record the position and start that
 * activity for a result. onActivityResult restores the returned position. Lifecycle hooks pause,
 * resume and release the player, and PlayerControlEvent posts on the event bus resume or pause it.
 */
package cn.com.obnenex.ui.goods.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import cn.com.taltetor.utillibrary.util.DateUtil;
import cn.com.taltetor.utillibrary.util.VideoUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseFragment;
import cn.com.obnenex.event.PlayerControlEvent;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.goods.activity.PVPlayerActivity;
import cn.com.obnenex.view.videoView.videoPlayer.DetailsVideoPlayer;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class GoodsVideoFragment extends BaseFragment implements VideoAllCallBack {

    /**
     * Written when leaving for PVPlayerActivity and overwritten by the value that activity
     * returns.
     */
    private int mCurrentProgress;
    private DetailsVideoPlayer mDetailPlayer;
    private OrientationUtils orientationUtils;
    /**
     * True until the first onFragmentResume, which only clears it; later resumes also restart
     * playback.
     */
    private boolean isFirst = true;

    private String mVideoUrl;
    private String mImage;

    /**
     * Both REQUESTCODE and RETURNCODE must match in onActivityResult before a returned position is
     * applied.
     */
    private static final int REQUESTCODE = 1;
    private static final int RETURNCODE = 2;

    private Activity iActivity;

    @Override
    protected int getLayoutResId() {
        return R.layout.goods_video_layout;
    }

    @Override
    protected void initView() {
        iActivity = getActivity();
        mDetailPlayer = (DetailsVideoPlayer) rootView.findViewById(R.id.detail_player);

        // getArguments() must be non-null here; a missing "url" or "image" leaves its field null,
        // and the null is passed on unchanged.
        Bundle bundle = getArguments();
        mImage = bundle.getString("image");
        mVideoUrl = bundle.getString("url");

        //初始化
        initVideo();
        // initVideoBuilderMode calls initVideo again, so OrientationUtils is created twice here;
        // the second call releases the first instance's listener before replacing it.
        initVideoBuilderMode();

        mDetailPlayer.setUp(mVideoUrl, true, "");

        // The result goes to getTimeStrBySecond, so it is treated as a count of seconds for the
        // duration label.
        int playTime = VideoUtil.getPlayTime(mVideoUrl);
        mDetailPlayer.setPlayTime(DateUtil.getTimeStrBySecond(playTime));
        mDetailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDetailPlayer.onVideoPause();
                mDetailPlayer.getCurrentState();
                Intent intent =new Intent(iActivity, PVPlayerActivity.class);
                //这里设置播放器变为全屏播放
                mCurrentProgress = mDetailPlayer.getCurrentPositionWhenPlaying();
                intent.putExtra("currentProgress", mCurrentProgress);
                intent.putExtra("url",mVideoUrl);
                startActivityForResult(intent, REQUESTCODE);
            }
        });
    }

    /**
     * Attaches an OrientationUtils to the player with auto-rotation off. Any earlier instance's
     * listener is released first, so only the newest one is kept.
     */
    public void initVideo() {

        //外部辅助的旋转，帮助全屏
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        orientationUtils = new OrientationUtils(iActivity, mDetailPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);
    }

    /**
     * Applies the GSY options to mDetailPlayer with this fragment as the callback receiver. The
     * thumbnail ImageView is created in code rather than taken from the layout, and
     * GlideImageManager fills it from mImage.
     */
    public void initVideoBuilderMode() {
        initVideo();

        //设置效果 可以不用设置
        ImageView imageView = new ImageView(iActivity);
        GlideImageManager.loadImageView(iActivity, mImage, imageView);
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setThumbImageView(imageView)
                .setUrl(mVideoUrl)
                .setCacheWithPlay(false)
                .setVideoTitle("")
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1)
                .setVideoAllCallBack(this)
                .build(mDetailPlayer);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match, so a cancelled fullscreen screen or any other result code leaves
        // the start seek unchanged. Example: a RETURNCODE result with currentProgress 57000 makes
        // the next start seek to 57000.
        if (resultCode == RETURNCODE && requestCode == REQUESTCODE) {
            mCurrentProgress = data.getIntExtra("currentProgress", 0);
            mDetailPlayer.setSeekOnStart(mCurrentProgress);
        }
    }

    /**
     * Delivered on the main thread: isPlayer true resumes the video and false pauses it. Returning
     * true from subscribeEvent goes with this handler.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getPlayerControlEvent(PlayerControlEvent playerControlEvent) {
        if (playerControlEvent.isPlayer()) {
            mDetailPlayer.onVideoResume();
        } else {
            mDetailPlayer.onVideoPause();
        }

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected boolean subscribeEvent() {
        return true;
    }

    @Override
    protected void getViewCreatedData() {

    }

    /**
     * The first resume only calls onVideoResume and clears isFirst. On later resumes,
     * startPlayLogic is also posted 500 ms later on a Handler bound to the calling thread's
     * looper.
     */
    @Override
    protected void onFragmentResume() {
        /************这个是保证从后台恢复播放的情况，应该放在OnResume()中进行回复 *****************/
        mDetailPlayer.onVideoResume();
        if (!isFirst) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mDetailPlayer.startPlayLogic();
                }
            }, 500);
        } else {
            isFirst = false;
        }

    }

    @Override
    protected void onFragmentPause() {
        mDetailPlayer.onVideoPause();
    }

    /**
     * Releases the player and the orientation listener when the view is torn down.
     */
    @Override
    protected void onFragmentDestroyView() {
        mDetailPlayer.release();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    protected void getResumeData() {
        mDetailPlayer.onVideoPause();
    }

    @Override
    protected void showContent() {

    }

    @Override
    protected void showEmpty() {

    }

    @Override
    protected void showError() {

    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {

    }

    @Override
    public void onClickStartError(String url, Object... objects) {

    }

    @Override
    public void onClickStop(String url, Object... objects) {

    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickResume(String url, Object... objects) {

    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {

    }

    @Override
    public void onPrepared(String url, Object... objects) {

    }

    @Override
    public void onAutoComplete(String url, Object... objects) {

    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {

    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {

    }

    @Override
    public void onEnterSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onQuitSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekVolume(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {

    }

    @Override
    public void onClickStartThumb(String url, Object... objects) {

    }

    @Override
    public void onClickBlank(String url, Object... objects) {

    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {

    }

    @Override
    public void onPlayError(String url, Object... objects) {

    }

    @Override
    public void onStartPrepared(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {

    }
}
