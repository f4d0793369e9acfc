/*
 * Immutable event holding a single captcha id string, fixed at construction.
 */
package cn.com.obnenex.event;

//captchaId
public class CaptchaIdEvent {
    private final String mCaptchaId;

    public CaptchaIdEvent(String captchaId) {
        mCaptchaId = captchaId;
    }

    public String getCaptchaId() {
        return mCaptchaId;
    }
}
