/*
 * Mutable result holder with an auth flag, an error string and a code string, each set
 * independently through its own setter.
 */
package cn.com.obnenex.event;

/**
 * 微信登录之后，将返回结果通过此事件通知等待中的回调
 */

public class WechatLoginEvent {
    private String authError;
    private String code;

    private boolean mIfAuth;
    public boolean getIsIfAuth() {
        return mIfAuth;
    }
    public void setIfAuth(boolean ifAuth) {
        // Either branch leaves mIfAuth equal to the argument: true stores true, false stores
        // false.
        if (ifAuth) {
            mIfAuth = true;
        } else {
            mIfAuth = ifAuth;
        }
    }
    public String getAuthError() {
        return authError;
    }
    public void setAuthError(String authError) {
        this.authError = authError;
    }
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
}
