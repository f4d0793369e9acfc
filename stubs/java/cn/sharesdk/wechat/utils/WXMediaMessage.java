package cn.sharesdk.wechat.utils;

/**
 * 替身：代替 ShareSDK 微信部分的 WXMediaMessage。
 * 类说明：微信发来的消息，mediaObject 为消息内容（如 WXAppExtendObject）。
 */
public class WXMediaMessage {

    /** 消息内容的类型 */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
