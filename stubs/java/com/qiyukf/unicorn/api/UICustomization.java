package com.qiyukf.unicorn.api;

/**
 * 替身：代替七鱼客服 SDK 的 UICustomization。
 * 类说明：客服界面的外观设置。本替身的客服页只用 titleCenter（标题是否居中），其余字段仅保存。
 */
public class UICustomization {

    public boolean titleCenter;
    public boolean hideKeyboardOnEnterConsult;
    public int screenOrientation;
    /** 输入框文字颜色（颜色资源 id） */
    public int inputTextColor;
    public int titleBarStyle;
    /** 访客头像地址 */
    public String rightAvatar;
    /** 客服头像地址 */
    public String leftAvatar;
    /** 消息区背景图地址 */
    public String msgBackgroundUri;
}
