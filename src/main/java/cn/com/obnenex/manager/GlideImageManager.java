/*
 * Static helpers that each start one Glide load into an ImageView and return nothing. They differ
 * only in the options they chain: error image, placeholder, fade, disk caching, bitmap decoding or
 * full-size loading. A later load into the same view replaces an earlier one. The private
 * RotateTransformation is used only by loadImage90 and turns each decoded bitmap by a fixed angle.
 */
package cn.com.obnenex.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.target.Target;

import cn.com.obnenex.R;

/**
 * 类说明：Glide图片加载
 * The *Loding variants show a placeholder while loading and an error image on failure: either the
 * resource ids the caller passes (0 means none) or, in the three-argument form, the app's
 * error_image for both. The *Round* variant and the image-90 variant load plain bitmaps without
 * the cross-fade, which rounded views and rotated bitmaps need.
 */
public class GlideImageManager {

    /**
     * 加载图片
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        // A failed load shows error_image, but nothing is shown while loading.
        Glide.with(context).load(url).error(R.mipmap.error_image).into(imageView);
    }

    /**
     * 加载图片，旋转90度显示（横版的码单图竖屏显示）
     */
    public static void loadImage90(Context context, String url, ImageView imageView) {
        // asBitmap makes Glide decode to a Bitmap, which a BitmapTransformation needs; the fixed
        // 90 turns a 1200x800 image into 800x1200.
        Glide.with(context).load(url).asBitmap()
                .transform(new RotateTransformation(context, 90))
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 加载图片（淡入）
     */
    public static void loadImageView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).crossFade().into(imageView);
    }

    /**
     * 加载图片，加载中显示 placeholder
     */
    public static void loadImageView(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).crossFade().into(imageView);
    }

    /**
     * 加载图片，原图和缩放后的图都做磁盘缓存
     */
    public static void loadImageViewDiskCache(Context context, String url, ImageView imageView) {
        // ALL keeps both the original download and the resized result on disk, so a later load at
        // another size can skip the network.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    /**
     * 磁盘缓存，加载中 placeholder，失败 error
     */
    public static void loadImageViewDiskCacheLoding(Context context, String url, ImageView imageView, int placeholder, int error) {
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholder).error(error).into(imageView);
    }

    /**
     * 加载中和失败都显示默认图
     */
    public static void loadImageViewLoding(Context context, String url, ImageView imageView) {
        // Delegates with error_image as both the placeholder and the error image.
        loadImageViewLoding(context, url, imageView, R.mipmap.error_image, R.mipmap.error_image);
    }

    /**
     * 加载中 placeholder，失败 error
     */
    public static void loadImageViewLoding(Context context, String url, ImageView imageView, int placeholder, int error) {
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(imageView);
    }

    /**
     * 圆角/圆形控件：以Bitmap加载，不做淡入动画
     */
    public static void loadRoundImageViewLoding(Context context, String url, ImageView imageView, int placeholder, int error) {
        // asBitmap together with dontAnimate hands the view a plain bitmap with no transition
        // drawable in between.
        Glide.with(context).load(url).asBitmap().dontAnimate()
                .placeholder(placeholder).error(error).into(imageView);
    }

    /**
     * 长图：按原尺寸加载，缩放查看时不模糊
     */
    public static void loadLongImageView(Context context, String url, ImageView imageView) {
        // SIZE_ORIGINAL skips downsampling to the view size, so memory grows with the image's
        // pixel count; SOURCE caches only the original, which is what a full-size load reads back.
        Glide.with(context).load(url).asBitmap().dontAnimate()
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    /**
     * 旋转变换
     */
    private static class RotateTransformation extends BitmapTransformation {
        private final float mRotateRotationAngle;

        RotateTransformation(Context context, float rotateRotationAngle) {
            super(context);
            this.mRotateRotationAngle = rotateRotationAngle;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            Matrix matrix = new Matrix();
            matrix.postRotate(mRotateRotationAngle);
            // outWidth, outHeight and the pool are unused; the result is sized from the source, so
            // a 90 degree turn swaps width and height.
            return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
        }

        @Override
        public String getId() {
            // The id is part of Glide's cache key, so different angles are cached apart; for 90 it
            // is rotate90.0 because the angle is a float.
            return "rotate" + mRotateRotationAngle;
        }
    }
}
