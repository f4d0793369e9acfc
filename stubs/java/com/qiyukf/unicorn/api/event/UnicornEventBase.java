package com.qiyukf.unicorn.api.event;

import android.content.Context;

/**
 * 替身：代替七鱼客服 SDK 的 UnicornEventBase。
 * 类说明：应用对某类 SDK 事件的处理。本替身的客服页不产生事件，不会调用。
 */
public interface UnicornEventBase<T> {

    void onEvent(T eventEntry, Context context, EventCallback<T> callback);

    /** 用户拒绝后调用，返回 true 表示应用已自行处理 */
    boolean onDenyEvent(Context context, T eventEntry);
}
