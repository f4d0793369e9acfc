package com.qiyukf.unicorn.api;

import java.io.Serializable;

/**
 * 替身：代替七鱼客服 SDK 的 ProductDetail。
 * 类说明：咨询时附带的商品卡片（标题、图片、描述、备注、链接等）。
 */
public class ProductDetail implements Serializable {

    private String title;
    private String picture;
    private String desc;
    private String note;
    private String url;
    private int show;
    private boolean alwaysSend;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public static class Builder {
        private final ProductDetail detail = new ProductDetail();

        public Builder setTitle(String title) {
            detail.title = title;
            return this;
        }

        public Builder setPicture(String picture) {
            detail.picture = picture;
            return this;
        }

        public Builder setDesc(String desc) {
            detail.desc = desc;
            return this;
        }

        public Builder setNote(String note) {
            detail.note = note;
            return this;
        }

        public Builder setUrl(String url) {
            detail.url = url;
            return this;
        }

        /** 是否在会话中显示商品卡片，1 显示 */
        public Builder setShow(int show) {
            detail.show = show;
            return this;
        }

        /** 每次进入会话都发送商品卡片 */
        public Builder setAlwaysSend(boolean alwaysSend) {
            detail.alwaysSend = alwaysSend;
            return this;
        }

        public ProductDetail build() {
            return detail;
        }
    }
}
