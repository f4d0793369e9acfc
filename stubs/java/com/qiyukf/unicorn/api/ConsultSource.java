package com.qiyukf.unicorn.api;

/**
 * 替身：代替七鱼客服 SDK 的 ConsultSource。
 * 类说明：发起咨询的来源：来源页地址、来源页标题、附加信息，可指定客服组/客服及要发送的商品。
 */
public class ConsultSource {

    public final String sourceUri;
    public final String sourceTitle;
    public final String custom;
    public long groupId;
    public long staffId;
    public ProductDetail productDetail;

    public ConsultSource(String sourceUri, String sourceTitle, String custom) {
        this.sourceUri = sourceUri;
        this.sourceTitle = sourceTitle;
        this.custom = custom;
    }
}
