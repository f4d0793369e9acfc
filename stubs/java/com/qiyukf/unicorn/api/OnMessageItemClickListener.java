package com.qiyukf.unicorn.api;

import android.content.Context;

/**
 * 替身：代替七鱼客服 SDK 的 OnMessageItemClickListener。
 * 类说明：点击客服消息里的链接时回调。本替身没有客服消息，不会回调。
 */
public interface OnMessageItemClickListener {

    void onURLClicked(Context context, String url);
}
