package com.qiyukf.unicorn.api.event;

/**
 * 替身：代替七鱼客服 SDK 的 EventCallback。
 * 类说明：应用处理完 SDK 事件后告诉 SDK：继续（onProcessEventSuccess）或拦截（onInterceptEvent）。
 */
public interface EventCallback<T> {

    void onProcessEventSuccess(T eventEntry);

    void onInterceptEvent();
}
