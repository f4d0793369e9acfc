/*
 * Despite the List in its name, holds a single color entry: an int id, a String name and a
 * selected flag. Fields start at 0, null and false, and no setter checks its argument.
 */
package cn.com.obnenex.bean.LocalBean;

public class ColorSelectedList {
    private int ColorId;
    private boolean ifSelected;
    private String ColorName;

    public String getColorName() {
        return ColorName;
    }

    public void setColorName(String colorName) {
        ColorName = colorName;
    }

    public int getColorId() {
        return ColorId;
    }

    public void setColorId(int colorId) {
        ColorId = colorId;
    }

    public boolean isIfSelected() {
        return ifSelected;
    }

    public void setIfSelected(boolean ifSelected) {
        this.ifSelected = ifSelected;
    }
}
