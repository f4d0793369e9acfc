/*
 * Immutable event holding a group position, an item position within that group and a selected
 * flag. All three are fixed at construction and read through getters.
 */
package cn.com.obnenex.event;

//点击了分类
public class ClassifySelectedEvent {
    private final int mGroupPosition;
    private final int mPosition;
    private final boolean isSel;

    public ClassifySelectedEvent(int groupPosition, int position, boolean isSel) {
        mGroupPosition = groupPosition;
        mPosition = position;
        this.isSel = isSel;
    }

    public int getmGroupPosition() {
        return mGroupPosition;
    }

    public int getmPosition() {
        return mPosition;
    }

    public boolean isSel() {
        return isSel;
    }
}
