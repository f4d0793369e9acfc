/*
 * Holds one int color screen id and a selected flag; the flag starts false and changes only
 * through setSelected.
 */
package cn.com.obnenex.bean.LocalBean;

public class ColorButton {
    private int mColorSrceenId;
    private boolean isSelected;

    public int getmColorSrceenId() {
        return mColorSrceenId;
    }

    public void setmColorSrceenId(int mColorSrceenId) {
        this.mColorSrceenId = mColorSrceenId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
