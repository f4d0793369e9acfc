/*
 * Mutable holder for one discount entry: ids, type, name, two independent boolean flags and a list
 * of condition/effect pairs. Every field has a setter, so instances are built and changed through
 * set calls rather than filled in one step. The nested list is stored by reference, not copied.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：购物车中商品优惠、订单优惠在本地汇总后的一项
 */
public class DiscountListBean {

    private List<ConditionEffectListBean> conditionEffectList;
    private long discountId;
    /**
     * discountSelect and select are separate flags; setting one never changes the other.
     */
    private boolean discountSelect;
    private String discountType;
    private long goodsId;
    private String name;
    private boolean select;

    public DiscountListBean() {
    }

    public List<ConditionEffectListBean> getConditionEffectList() {
        return conditionEffectList;
    }

    /**
     * Stores the given list itself, so later edits to that list show through
     * getConditionEffectList().
     */
    public void setConditionEffectList(List<ConditionEffectListBean> conditionEffectList) {
        this.conditionEffectList = conditionEffectList;
    }

    public long getDiscountId() {
        return discountId;
    }

    public void setDiscountId(long discountId) {
        this.discountId = discountId;
    }

    public boolean getDiscountSelect() {
        return discountSelect;
    }

    public void setDiscountSelect(boolean discountSelect) {
        this.discountSelect = discountSelect;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public static class ConditionEffectListBean {

        private String conditionName;
        private String effectName;
        /**
         * Both are int here, while the outer discountId is a long, so copying an outer id above
         * the int range into setDiscountId needs a cast that truncates it.
         */
        private int discountId;
        private int id;

        public ConditionEffectListBean() {
        }

        public String getConditionName() {
            return conditionName;
        }

        public void setConditionName(String conditionName) {
            this.conditionName = conditionName;
        }

        public String getEffectName() {
            return effectName;
        }

        public void setEffectName(String effectName) {
            this.effectName = effectName;
        }

        /**
         * discountId and id have setters but no getters, so nothing in this class reads them back.
         */
        public void setDiscountId(int discountId) {
            this.discountId = discountId;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
