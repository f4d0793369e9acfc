/*
 * Share outcome callbacks: complete, error, cancel.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * 替身：代替 ShareSDK 的 PlatformActionListener。
 * 类说明：分享结果回调：完成、出错、取消；action 为操作类型（如 Platform.ACTION_SHARE）。
 */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
