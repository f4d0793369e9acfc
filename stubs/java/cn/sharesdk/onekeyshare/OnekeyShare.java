/*
 * Keeps the share fields, but show() opens no share menu, unlike ShareSDK: it only toasts and
 * calls onError with a null platform.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * 替身：代替 ShareSDK 的一键分享 OnekeyShare（分享平台在这里取不到）。
 * 类说明：收集分享内容；show() 时因为没有可用的分享平台，提示用户并以 onError 回调（platform 为 null）。
 */
public class OnekeyShare {

    private final HashMap<String, String> content = new HashMap<>();
    private PlatformActionListener callback;

    /** 授权时不使用客户端单点登录 */
    public void disableSSOWhenAuthorize() {
        content.put("disableSSO", "true");
    }

    public void setTitle(String title) {
        content.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        content.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        content.put("text", text);
    }

    public void setUrl(String url) {
        content.put("url", url);
    }

    public void setImageUrl(String imageUrl) {
        content.put("imageUrl", imageUrl);
    }

    public void setSite(String site) {
        content.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        content.put("siteUrl", siteUrl);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        String title = content.get("title");
        String message = title == null ? "没有可用的分享平台" : "没有可用的分享平台，无法分享“" + title + "”";
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        if (callback != null) {
            callback.onError(null, Platform.ACTION_SHARE, new IllegalStateException(message));
        }
    }
}
