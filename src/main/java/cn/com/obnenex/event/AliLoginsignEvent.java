/*
 * Immutable event carrying one authorization code string, set once at construction.
 */
package cn.com.obnenex.event;

//登录(授权回调)
public class AliLoginsignEvent {
    private final String mAuthCode;

    public AliLoginsignEvent(String authCode) {
        mAuthCode = authCode;
    }

    public String getAuthCode() {
        return mAuthCode;
    }
}
