/*
 * Shows an image, given by a URL from the launching intent, in a zoomable photo view. Buttons step
 * the zoom up or down, save the view as it is currently drawn to the gallery, and open a share
 * sheet for the image URL. The zoom buttons share default_scale, which holds whole-number scale
 * steps from 1 to 8. mPrint is set in getData and later read by the save and share actions, so
 * those actions depend on getData having run.
 */
package cn.com.obnenex.ui.order.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.SaveBitmapToPhoto;
import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.view.photoView.PhotoView;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import java.util.HashMap;

public class CheckTheCodeListActivity extends BaseActivity implements View.OnClickListener {
    private CheckTheCodeListActivity iActivity;
    private ImageView mExit;
    private PhotoView mCode_order_img;
    /**
     * Changed only by the zoom buttons, one whole step per press, and kept between 1 and 8 by
     * their checks.
     */
    private float default_scale = 1.0f;
    private ImageView mAmplifier_btn;
    private ImageView mReducer_btn;
    private TextView mSave_photo_btn;
    private ImageView mShare_btn;
    private String mPrint;

    @Override
    protected int getLayoutResId() {
        return R.layout.check_the_code_list_layout;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.lucency;
    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    protected void initView() {
        iActivity = this;
        mExit = this.findViewById(R.id.exit);
        mCode_order_img = this.findViewById(R.id.code_order_img);
        mAmplifier_btn = this.findViewById(R.id.amplifier_btn);
        mReducer_btn = this.findViewById(R.id.reducer_btn);
        mSave_photo_btn = this.findViewById(R.id.save_photo_btn);
        mShare_btn = this.findViewById(R.id.share_btn);
    }

    @Override
    protected void getData() {
        // The launching intent must carry a bundle under "loginLaunchBundle" with a "print" entry.
        // That value is the image URL that is loaded here and later saved and shared.
        Bundle bundle = getIntent().getBundleExtra("loginLaunchBundle");
        mPrint = bundle.getString("print");

        GlideImageManager.loadImage90(iActivity, mPrint, mCode_order_img);
    }

    @Override
    protected void setListener() {
        mExit.setOnClickListener(this);
        mAmplifier_btn.setOnClickListener(this);
        mReducer_btn.setOnClickListener(this);
        mSave_photo_btn.setOnClickListener(this);
        mShare_btn.setOnClickListener(this);
    }

    @Override
    protected void setNetworkChanged(int isConnected) {

    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected void OnActivityPause() {

    }

    @Override
    protected void OnActivityResume() {

    }

    /**
     * Slide-back is turned off here, so the page is left only through the exit button or the keys
     * handled by the base class.
     */
    @Override
    public boolean isActivitySlideBack() {
        return false;
    }

    @Override
    protected void keyDown() {

    }

    @Override
    protected void OnActivityDestroy() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exit:
                finishActivity();
                break;
            case R.id.amplifier_btn:
                // 放大
                if (default_scale < 8) {
                    // From 1, seven presses reach 8. At 8 the check fails, so the scale stays at
                    // 8.
                    ++default_scale;
                    mCode_order_img.setScale(default_scale);
                }
                break;
            case R.id.reducer_btn:
                // 缩小
                if (default_scale > 1) {
                    // Mirrors the zoom-in step. From 8, seven presses bring the scale back to 1,
                    // and it never goes below 1.
                    --default_scale;
                    mCode_order_img.setScale(default_scale);
                }
                break;
            case R.id.save_photo_btn:
                // 保存到相册
                mCode_order_img.setDrawingCacheEnabled(true);
                // Captures the view as it is drawn, including the current zoom and pan, not the
                // original downloaded file. The drawing cache is turned on only for this capture.
                Bitmap imageBitmap = Bitmap.createBitmap(mCode_order_img.getDrawingCache());
                mCode_order_img.setDrawingCacheEnabled(false);
                // The saved file name is the last path segment of the URL. For example,
                // "…/img/abc.png" gives "abc.png". Because split drops trailing empty strings, a
                // URL ending in "/" gives the segment before the slash.
                String[] split = mPrint.split("/");
                SaveBitmapToPhoto.saveBmp2Gallery(iActivity, imageBitmap, split[split.length - 1]);
                break;
            case R.id.share_btn:
                // 分享列表
                showcolorCardShare();
                break;
        }
    }

    // 图片分享
    private void showcolorCardShare() {
        // Shares the image URL, not the saved bitmap. The success toast uses the activity as
        // context, while the failure and cancel toasts use the context-free helper.
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setImageUrl(mPrint);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtils.show(iActivity, "分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtil.show("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtil.show("取消分享");
            }
        });
        // 启动分享GUI
        oks.show(this);
    }
}
