package com.umeng.message;

import android.content.Context;

/**
 * 替身：代替友盟推送 SDK 的 PushAgent（com.umeng.umsdk:push 依赖的阿里类在这里取不到，无法加载）。
 * 类说明：没有推送通道，不会注册设备、不会收到推送。
 */
public class PushAgent {

    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /** 统计应用启动以便推送。没有推送通道，无需记录 */
    public void onAppStart() {
    }
}
