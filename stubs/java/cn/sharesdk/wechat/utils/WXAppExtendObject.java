package cn.sharesdk.wechat.utils;

/**
 * 替身：代替 ShareSDK 微信部分的 WXAppExtendObject。
 * 类说明：应用扩展消息内容，extInfo 为附带的信息文本。
 */
public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;

    public WXAppExtendObject(String extInfo) {
        this.extInfo = extInfo;
    }
}
