package com.youth.banner.listener;

/**
 * 替身：代替 com.youth.banner（1.4 接口）的 OnBannerListener。
 * 类说明：点击 Banner 图片的回调，position 为图片在 setImages 列表中的下标。
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
