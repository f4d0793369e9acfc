/*
 * Immutable event holding one list position, fixed when the event is built.
 */
package cn.com.obnenex.event;

//删除地址
public class DeleteAddressEvent {
    private final int mPosition;

    public int getmPosition() {
        return mPosition;
    }

    public DeleteAddressEvent(int position) {
        mPosition = position;
    }
}
