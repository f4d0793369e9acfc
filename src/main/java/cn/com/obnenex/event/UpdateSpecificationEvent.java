/*
 * Holds a color string, a ColorSelectedList list and a ColorButton list, all fixed at
 * construction. The getters map across the types: getColorSelectedList returns the ColorButton
 * list from the third constructor argument, and getColorSrceenIdList returns the ColorSelectedList
 * list from the second.
 */
package cn.com.obnenex.event;

import cn.com.obnenex.bean.LocalBean.ColorButton;
import cn.com.obnenex.bean.LocalBean.ColorSelectedList;

import java.util.ArrayList;
import java.util.List;

public class UpdateSpecificationEvent {
    private final String mColorStr;
    private final ArrayList<ColorSelectedList> mColorSrceenIdList;
    private final List<ColorButton> mSelectedList;

    public List<ColorButton> getColorSelectedList() {
        return mSelectedList;
    }

    public String getColorStr() {
        return mColorStr;
    }

    public ArrayList<ColorSelectedList> getColorSrceenIdList() {
        return mColorSrceenIdList;
    }

    public UpdateSpecificationEvent(String colorStr, ArrayList<ColorSelectedList> colorSrceenIdList, List<ColorButton> selectedList) {
        this.mColorStr = colorStr;
        this.mColorSrceenIdList = colorSrceenIdList;
        this.mSelectedList = selectedList;
    }
}
