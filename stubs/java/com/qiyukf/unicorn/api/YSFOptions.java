package com.qiyukf.unicorn.api;

import com.qiyukf.unicorn.api.event.SDKEvents;

/**
 * 替身：代替七鱼客服 SDK 的 YSFOptions。
 * 类说明：客服 SDK 的设置：界面外观、消息链接点击回调、SDK 事件（如权限申请）的处理。
 */
public class YSFOptions {

    public UICustomization uiCustomization;
    public OnMessageItemClickListener onMessageItemClickListener;
    public SDKEvents sdkEvents;
}
