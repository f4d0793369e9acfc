/*
 * Holds one authorization code string, fixed when the event is built.
 */
package cn.com.obnenex.event;

public class AlisignEvent {
    private final String mAuthCode;

    public AlisignEvent(String authCode) {
        mAuthCode = authCode;
    }

    public String getAuthCode() {
        return mAuthCode;
    }
}
