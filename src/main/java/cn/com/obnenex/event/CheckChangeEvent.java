/*
 * Mutable event pairing an item position with its selected flag. These default to zero and false
 * until the setters run.
 */
package cn.com.obnenex.event;

//监听选中改变的item
public class CheckChangeEvent {
    private boolean ifSelected;
    private int mPosition;

    public boolean isIfSelected() {
        return ifSelected;
    }

    public void setIfSelected(boolean ifSelected) {
        this.ifSelected = ifSelected;
    }

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int position) {
        mPosition = position;
    }
}
