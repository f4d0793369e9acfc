package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qiyukf.unicorn.ui.ServiceMessageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 替身：代替七鱼客服 SDK 的 Unicorn（在线客服服务在这里取不到）。
 * 类说明：openServiceActivity 打开一个简单页面，说明此处没有可接入的客服；
 * 没有客服会话，未读数始终为 0，登记的监听不会被回调；updateOptions 保存设置供该页面使用。
 */
public class Unicorn {

    private static YSFOptions options = new YSFOptions();
    private static final List<UnreadCountChangeListener> unreadListeners = new ArrayList<>();

    public static void updateOptions(YSFOptions newOptions) {
        options = newOptions;
    }

    /** register 为 true 时登记，false 时注销 */
    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean register) {
        if (register) {
            if (!unreadListeners.contains(listener)) {
                unreadListeners.add(listener);
            }
        } else {
            unreadListeners.remove(listener);
        }
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Intent intent = new Intent(context, ServiceMessageActivity.class);
        intent.putExtra(ServiceMessageActivity.EXTRA_TITLE, title);
        intent.putExtra(ServiceMessageActivity.EXTRA_SOURCE_TITLE, source.sourceTitle);
        intent.putExtra(ServiceMessageActivity.EXTRA_TITLE_CENTER,
                options.uiCustomization != null && options.uiCustomization.titleCenter);
        if (source.productDetail != null) {
            intent.putExtra(ServiceMessageActivity.EXTRA_PRODUCT, source.productDetail);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** 退出访客身份。本替身不保存访客数据与会话，没有可清除的内容 */
    public static void logout() {
    }
}
