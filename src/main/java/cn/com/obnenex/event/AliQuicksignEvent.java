/*
 * Same shape as the login event: a single authorization code, fixed at construction.
 */
package cn.com.obnenex.event;

//一键登录(授权回调)
public class AliQuicksignEvent {
    private final String mAuthCode;

    public AliQuicksignEvent(String authCode) {
        mAuthCode = authCode;
    }

    public String getAuthCode() {
        return mAuthCode;
    }
}
