package com.youth.banner;

/**
 * 替身：代替 com.youth.banner（1.4 接口）的 BannerConfig。
 * 类说明：Banner 的指示器样式、指示器位置和默认轮播间隔。
 * 样式里除 NOT_INDICATOR 外都显示圆点指示器。
 */
public class BannerConfig {

    /** 不显示指示器 */
    public static final int NOT_INDICATOR = 0;
    /** 圆点指示器 */
    public static final int CIRCLE_INDICATOR = 1;

    /** 指示器位置 */
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;

    /** 默认轮播间隔，毫秒 */
    public static final int TIME = 2000;
}
