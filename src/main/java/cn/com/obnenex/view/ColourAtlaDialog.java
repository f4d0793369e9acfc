/*
 * Shows one image from a URL in a dimmed, full-width dialog that has zoom, save and share buttons.
 * The constructor inflates the layout, dims the screen behind the dialog and sends every button to
 * onClick. setImage stores the URL and loads the image into the PhotoView. onClick moves the zoom
 * in whole steps between 1 and 8, saves a snapshot of the PhotoView under the URL's file name, or
 * shares the URL. Save and share both read mUrl, so setImage must run before either button is
 * pressed.
 */
package cn.com.obnenex.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.com.taltetor.utillibrary.util.SaveBitmapToPhoto;
import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.view.photoView.PhotoView;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.gcssloop.widget.RCRelativeLayout;

import java.util.HashMap;

/**
 * 精彩图集
 */

public class ColourAtlaDialog extends Dialog implements View.OnClickListener{
    private final Context context;
    private final PhotoView mPhotoView;
    private final ImageView mCancelBtn;
    private final ImageView mAddBtn;
    private final ImageView mReduceBtn;
    private final ImageView mColorCardSaveBtn;
    private final ImageView mColorCardShareBtn;
    private RCRelativeLayout mSuccessButton;

    /**
     * The zoom level set by the add and reduce buttons, changed by 1 per press and kept between 1
     * and 8.
     */
    private float default_scale = 1.0f;
    private String mUrl;

    public ColourAtlaDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.colour_atla_dialog);
        mCancelBtn = (ImageView)findViewById(R.id.cancel_btn);
        mPhotoView = (PhotoView)findViewById(R.id.photo_view);
        mAddBtn = (ImageView)findViewById(R.id.add_btn);
        mReduceBtn = (ImageView)findViewById(R.id.reduce_btn);
        mColorCardShareBtn = (ImageView)findViewById(R.id.color_card_share_btn);
        mColorCardSaveBtn = (ImageView)findViewById(R.id.color_card_save_btn);
        // The context is cast to Activity to get the display, so this dialog must be created with
        // an Activity context.
        setScreenBgDarken(((Activity) context).getWindowManager().getDefaultDisplay());
        this.setCanceledOnTouchOutside(false);
        mCancelBtn.setOnClickListener(this);
        mAddBtn.setOnClickListener(this);
        mReduceBtn.setOnClickListener(this);
        mColorCardShareBtn.setOnClickListener(this);
        mColorCardSaveBtn.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void setImage(String url) {
        mUrl = url;
        GlideImageManager.loadLongImageView(context,url,mPhotoView);
    }

    private void setScreenBgDarken(Display d) {
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // 设置窗口大小
        int width = d.getWidth() * 5 / 5;
        wl.width = width;
        wl.dimAmount = 0.5f;
        getWindow().setAttributes(wl);
        // 设置黑暗度
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private void setScreenBgLight() {
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.alpha = 1.0f;
        wl.dimAmount = 1.0f;
        getWindow().setAttributes(wl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel_btn:
                dismiss();
                break;
            case R.id.reduce_btn:
                // Reduce stops at 1. From 2 it goes to 1, and at 1 the check fails, so the scale
                // stays where it is.
                if(default_scale > 1){
                    default_scale --;
                    mPhotoView.setScale(default_scale);
                }
                break;
            case R.id.add_btn:
                // Add stops at 8. From 7 it goes to 8, and further presses do nothing.
                if(default_scale < 8){
                    default_scale ++;
                    mPhotoView.setScale(default_scale);
                }
                break;
            case R.id.color_card_share_btn:
                shareColorCard();
                break;
            case R.id.color_card_save_btn:
                // The drawing cache is turned on only long enough to copy it into a new Bitmap, so
                // the saved picture is what the PhotoView shows at that moment, zoom included.
                mPhotoView.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(mPhotoView.getDrawingCache());
                mPhotoView.setDrawingCacheEnabled(false);
                // The file name is the last segment of the URL path. For example,
                // ".../img/card.png" gives "card.png", and a URL with no slash is used whole.
                String[] str = mUrl.split("/");
                SaveBitmapToPhoto.saveBmp2Gallery(context, bitmap, str[str.length-1]);
                break;
        }
    }

    /**
     * 分享色卡
     */
    private void shareColorCard() {
        // Only the image URL is shared. The callback shows a toast for success, failure or cancel.
        OnekeyShare oks = new OnekeyShare();

        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setImageUrl(mUrl);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtils.show(context, "分享成功");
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
        oks.show(context);
    }

}
