/*
 * Adapts the Banner library's image loader to Glide: each page's path, of whatever type, goes
 * straight to Glide's load into the view.
 */
package cn.com.obnenex.manager;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 类说明：Banner的图片加载器，path为图片地址，用Glide显示
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
