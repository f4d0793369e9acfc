/*
 * Carries a phone number and a state string through plain setters and getters; both stay null
 * until set.
 */
package cn.com.obnenex.event;

/**
 * 类说明：绑定手机号，第一步把手机号和标题传给验证码页
 */
public class BindPhoneEvent {
    private String phoneNumber;
    private String state;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
