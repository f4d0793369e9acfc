/*
 * Plain mutable holder of two strings, a phone number and a state; each stays null until its
 * setter runs, and neither value is checked.
 */
package cn.com.obnenex.event;

/**
 * 类说明：注册，第一步把手机号和标题传给验证码页
 */
public class PhoneEvent {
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
