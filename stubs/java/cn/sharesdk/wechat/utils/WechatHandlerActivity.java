package cn.sharesdk.wechat.utils;

import android.app.Activity;

/**
 * 替身：代替 ShareSDK 微信部分的 WechatHandlerActivity（微信客户端在这里取不到）。
 * 类说明：微信回调入口 Activity 的父类。子类重写下面两个方法处理微信发来的消息；
 * 本替身没有微信客户端，不会有消息送来，两个方法默认不处理。
 */
public class WechatHandlerActivity extends Activity {

    /** 微信请求获取本应用内容 */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** 微信请求显示本应用发出的消息 */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
