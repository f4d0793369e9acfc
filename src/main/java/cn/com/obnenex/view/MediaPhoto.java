package cn.com.obnenex.view;

import java.io.Serializable;

/**
 * 类说明：PhotoEditView 中的一张照片。url 是本地文件路径或网络地址。
 * 可序列化，选图结果以 ArrayList&lt;MediaPhoto&gt; 放在 Intent 的 "photo_list" 中返回。
 */
public class MediaPhoto implements Serializable {

    private static final long serialVersionUID = 1L;

    private String url;

    public MediaPhoto(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
