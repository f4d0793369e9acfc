package com.qiyukf.unicorn.api.event;

/**
 * 替身：代替七鱼客服 SDK 的 EventProcessFactory。
 * 类说明：按事件类型返回处理它的 UnicornEventBase，不处理的类型返回 null。
 */
public interface EventProcessFactory {

    UnicornEventBase eventOf(int eventType);
}
