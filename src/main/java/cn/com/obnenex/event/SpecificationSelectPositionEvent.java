/*
 * Immutable holder for one int position, given when the object is constructed.
 */
package cn.com.obnenex.event;

public class SpecificationSelectPositionEvent {
    private final int mPostion;

    public int getmPostion() {
        return mPostion;
    }

    public SpecificationSelectPositionEvent(int postion) {
        this.mPostion = postion;
    }
}
