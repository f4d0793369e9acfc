/*
 * Mutable pair of a spec name and an attribute id string; the id has a setter but no getter here,
 * so nothing in this class reads it back.
 */
package cn.com.obnenex.bean.LocalBean;

/**
 * 类说明：本地组装的规格属性值：规格名与属性 id
 */
public class AttrValueListBean {

    private String specName;
    private String goodsAttrId;

    public AttrValueListBean() {
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public void setGoodsAttrId(String goodsAttrId) {
        this.goodsAttrId = goodsAttrId;
    }
}
