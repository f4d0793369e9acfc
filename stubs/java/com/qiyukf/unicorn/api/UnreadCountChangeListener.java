package com.qiyukf.unicorn.api;

/**
 * 替身：代替七鱼客服 SDK（com.qiyukf.unicorn）的 UnreadCountChangeListener。
 * 类说明：客服未读消息数变化时回调。本替身没有客服会话，未读数始终为 0，不会变化。
 */
public interface UnreadCountChangeListener {

    void onUnreadCountChange(int count);
}
