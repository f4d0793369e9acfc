package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * 替身：代替 com.youth.banner（1.4 接口）的 ImageLoader。
 * 类说明：Banner 为每张图片调用 createImageView 建图，再调用 displayImage 把 path 指向的图片显示进去。
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
