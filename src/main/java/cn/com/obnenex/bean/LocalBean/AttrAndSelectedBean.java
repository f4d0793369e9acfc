/*
 * Pairs an int attribute-group position with a String attribute id; both start at 0 and null and
 * are set and read with no validation.
 */
package cn.com.obnenex.bean.LocalBean;

public class AttrAndSelectedBean {

    private int AttrPosition;   //第几个属性组
    private String attrId;

    public int getAttrPosition() {
        return AttrPosition;
    }

    public void setAttrPosition(int attrPosition) {
        AttrPosition = attrPosition;
    }

    public String getAttrId() {
        return attrId;
    }

    public void setAttrId(String attrId) {
        this.attrId = attrId;
    }
}
