/*
 * Immutable holder for one phone-number string, fixed when the object is constructed.
 */
package cn.com.obnenex.event;

public class PhoneNumberEvent {
    private final String mPhone;

    public String getmPhone() {
        return mPhone;
    }

    public PhoneNumberEvent(String mPhone) {
        this.mPhone = mPhone;
    }
}
