package com.qiyukf.unicorn.api.event;

/**
 * 替身：代替七鱼客服 SDK 的 SDKEvents。
 * 类说明：YSFOptions 中的事件设置，持有应用的事件处理工厂。
 */
public class SDKEvents {

    public EventProcessFactory eventProcessFactory;
}
