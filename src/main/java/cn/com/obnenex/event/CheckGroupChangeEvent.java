/*
 * Mutable event for a group's selected state and its position.
 */
package cn.com.obnenex.event;

//监听选中改变的group
public class CheckGroupChangeEvent {
    private int mGroupPosition;
    private boolean mIfSelected;

    /**
     * This getter and setter pair, and the m-prefixed pair below, read and write the same flag
     * field.
     */
    public boolean isIfSelected() {
        return mIfSelected;
    }

    public void setIfSelected(boolean ifSelected) {
        mIfSelected = ifSelected;
    }

    public void setPosition(int position) {
        mGroupPosition = position;
    }

    public boolean ismIfSelected() {
        return mIfSelected;
    }

    public void setmIfSelected(boolean mIfSelected) {
        this.mIfSelected = mIfSelected;
    }
}
