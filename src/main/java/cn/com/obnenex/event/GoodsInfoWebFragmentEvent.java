/*
 * Immutable event holding one introduction string, set at construction and read through its
 * getter.
 */
package cn.com.obnenex.event;

//web
public class GoodsInfoWebFragmentEvent {
    private final String mIntroduction;

    public GoodsInfoWebFragmentEvent(String introduction) {
        mIntroduction = introduction;
    }

    public String getmIntroduction() {
        return mIntroduction;
    }
}
