/*
 * Shows one image on its own screen. getData reads the "url" extra and loads it into the image
 * view through GlideImageManager, and the toolbar's back view finishes the activity. The static
 * iActivity holds the running instance from initView until OnActivityDestroy clears it, and it is
 * the context passed to the loader.
 */
package cn.com.obnenex.ui.main.activity;

import android.view.View;
import android.widget.ImageView;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.view.ToolBars.PublicToolbar2;

/**
 * 公告栏显示
 */

public class BannerShowActivity extends  BaseActivity{

    /** 当前页面的 acitivity.*/
    private static BannerShowActivity iActivity;

    /** 标题栏*/
    private PublicToolbar2 mToolBar;
    /** 公告栏图片。*/
    private ImageView  mAcitivtyImg;
    /**
     * The back view is looked up inside the toolbar's layout instead of the activity root.
     */
    private View  mExit;
    /** 公告栏图片对应的 url 字段*/
    private String  mUrl;

    @Override
    protected int getLayoutResId() {
        return R.layout.banner_show_layout;
    }

    @Override
    protected boolean isStatusBar() {
        return true;
    }

    @Override
    protected boolean mIfShowStatusBar() {
        return false;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.lucency;
    }


    @Override
    protected void initView() {
        iActivity=this;
        mToolBar=findViewById(R.id.tool_bar);
        mExit=mToolBar.findViewById(R.id.back_task);
        mAcitivtyImg=findViewById(R.id.acitivty_img);



    }

    @Override
    protected void OnActivityResume() {
    }

    @Override
    protected void OnActivityPause() {
    }

    @Override
    protected void OnActivityDestroy() {
        // Clears the static reference only while it still points at this instance, so a newer
        // instance that already replaced it keeps its reference.
        if (iActivity == this) {
            iActivity = null;
        }
    }

    @Override
    protected void keyDown() {

    }

    @Override
    protected void setNetworkChanged(int state) {

    }

    @Override
    protected void getData() {

        // Reads getExtras() without a null check, so the launching Intent must carry extras with a
        // "url" string.
        mUrl= getIntent().getExtras().getString("url");

        GlideImageManager.loadImage(iActivity, mUrl, mAcitivtyImg);



    }

    @Override
    protected void setListener() {

        mExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });




    }



    @Override
    public boolean isActivitySlideBack() {
        // Slide-back is turned off, so the toolbar's back view is the way this screen closes.
        return false;
    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }
}
