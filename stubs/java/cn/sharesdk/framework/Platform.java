package cn.sharesdk.framework;

/**
 * 替身：代替 ShareSDK（cn.sharesdk）的 Platform。
 * 类说明：一个分享平台。本替身没有任何可用的分享平台，回调里的 platform 为 null。
 */
public class Platform {

    /** 回调里的操作类型：分享 */
    public static final int ACTION_SHARE = 9;
}
