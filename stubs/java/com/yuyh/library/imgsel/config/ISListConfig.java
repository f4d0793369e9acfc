package com.yuyh.library.imgsel.config;

import java.io.Serializable;

/**
 * 替身：代替 com.yuyh.library.imgsel 的 config.ISListConfig。
 * 类说明：图片选择页的设置：单选/多选与最多张数、标题栏与按钮的文字和颜色、是否裁剪及裁剪比例与输出尺寸。
 * needCamera 只是记录：本替身的选择页不提供拍照（相机是设备）。
 */
public class ISListConfig implements Serializable {

    public boolean multiSelect;
    public int maxNum;
    public String title;
    public int titleColor;
    public int titleBgColor;
    public int statusBarColor;
    public String btnText;
    public int btnTextColor;
    public String allImagesText;
    public boolean needCamera;
    public boolean needCrop;
    public int aspectX;
    public int aspectY;
    public int outputX;
    public int outputY;

    public static class Builder {
        private final ISListConfig config = new ISListConfig();

        public Builder multiSelect(boolean multiSelect) {
            config.multiSelect = multiSelect;
            return this;
        }

        public Builder maxNum(int maxNum) {
            config.maxNum = maxNum;
            return this;
        }

        public Builder title(String title) {
            config.title = title;
            return this;
        }

        public Builder titleColor(int color) {
            config.titleColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            config.titleBgColor = color;
            return this;
        }

        public Builder statusBarColor(int color) {
            config.statusBarColor = color;
            return this;
        }

        public Builder btnText(String text) {
            config.btnText = text;
            return this;
        }

        public Builder btnTextColor(int color) {
            config.btnTextColor = color;
            return this;
        }

        public Builder allImagesText(String text) {
            config.allImagesText = text;
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            config.needCamera = needCamera;
            return this;
        }

        public Builder needCrop(boolean needCrop) {
            config.needCrop = needCrop;
            return this;
        }

        /** 裁剪框比例 aspectX:aspectY，输出 outputX x outputY 像素 */
        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            config.aspectX = aspectX;
            config.aspectY = aspectY;
            config.outputX = outputX;
            config.outputY = outputY;
            return this;
        }

        public ISListConfig build() {
            return config;
        }
    }
}
