/*
 * Plays one video full screen, starting from a position handed in by the caller, and hands back
 * the position reached when it closes. initView reads the "url" and "currentProgress" extras, sets
 * up the player and the orientation helper, seeks and starts playback. The fullscreen button and
 * the back key each put the current playback position under "currentProgress", set result code
 * RETURNCODE and finish. The resume and pause hooks forward to the player, and destroy releases
 * all GSYVideoManager videos and the orientation listener.
 */
package cn.com.obnenex.ui.goods.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.view.videoView.videoPlayer.FullScreenVideoPlayer;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public class PVPlayerActivity extends BaseActivity {
    private static final int REQUESTCODE = 1;
    /**
     * Result code the caller receives together with the "currentProgress" extra whenever this
     * screen closes itself.
     */
    private static final int RETURNCODE = 2;
    private FullScreenVideoPlayer videoPlayer;
    private OrientationUtils orientationUtils;
    private int mCurrentProgress;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_simple_play;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Falls back to -1 when the caller sent no position.
        mCurrentProgress = intent.getIntExtra("currentProgress", -1);
        String url = intent.getStringExtra("url");

        videoPlayer = (FullScreenVideoPlayer) findViewById(R.id.video_player);
        videoPlayer.setUp(url, true, "");
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        // Created after setUp with this player, and read later by onBackPressed and
        // OnActivityDestroy.
        orientationUtils = new OrientationUtils(this, videoPlayer);

        videoPlayer.setIsTouchWiget(true);
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The seek position is set before startPlayLogic, so playback begins where the caller left
        // off.
        videoPlayer.setSeekOnStart(mCurrentProgress);
        videoPlayer.startPlayLogic();
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void setListener() {
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Same return path as the back key in onKeyDown: the position playing now, result
                // code RETURNCODE, then finish.
                intent.putExtra("currentProgress",videoPlayer.getCurrentPositionWhenPlaying());
                setResult(RETURNCODE,intent);
                finish();
            }
        });

    }

    @Override
    protected void OnActivityResume() {
        videoPlayer.onVideoResume();
    }

    @Override
    protected void OnActivityPause() {
        videoPlayer.onVideoPause();
    }

    @Override
    protected void OnActivityDestroy() {
        GSYVideoManager.releaseAllVideos();
        // The null check covers a destroy that happens before initView created the helper.
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }




    @Override
    public void onBackPressed() {
        // When the orientation helper reports screen type 0, the press is routed through the
        // fullscreen button so the caller still gets the position; otherwise the player callbacks
        // are cleared before normal back handling.
        if (orientationUtils.getScreenType() == 0) {
            videoPlayer.getFullscreenButton().performClick();
            return;
        }
        videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key-down itself, so a hardware back press returns the position and
        // closes the screen here.
        if (keyCode == KeyEvent.KEYCODE_BACK&&event.getAction()== KeyEvent.ACTION_DOWN) {

            Intent intent = new Intent();
            intent.putExtra("currentProgress",videoPlayer.getCurrentPositionWhenPlaying());
            setResult(RETURNCODE,intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void keyDown() {

    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    public boolean isActivitySlideBack() {
        return false;
    }

    @Override
    protected void setNetworkChanged(int mNetWorkState) {

    }

    @Override
    protected int setStatusBarColor() {
        return R.color.lucency;
    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }
}
