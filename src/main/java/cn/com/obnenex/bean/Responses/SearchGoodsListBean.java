/*
 * Carries a goods search result with three lists: goods items, categories and attribute groups,
 * plus resultCode, errorCode and errorCodeMsg. The attribute types have setters, so code can
 * replace attrList as a whole, or flip nameIsChecked on a group and checked on a value in place.
 * Goods and category items stay read-only after parsing. The getters hand back the parsed lists
 * themselves, so edits made through them change this bean.
 */
package cn.com.obnenex.bean.Responses;

import cn.com.obnenex.bean.Labels;

import java.util.List;

/**
 * 类说明：接口返回中 response 部分的数据，以 ResponseClass<SearchGoodsListBean> 解析
 */
public class SearchGoodsListBean {

    private List<AttrListBean> attrList;
    private List<CategoryListBean> categoryList;
    private String errorCode;
    private List<GoodsListBean> goodsList;
    private String resultCode;
    private String errorCodeMsg;

    public List<AttrListBean> getAttrList() {
        return attrList;
    }

    /**
     * Replaces the whole attribute list and leaves the old list object untouched, so anything
     * still holding the old list keeps the previous entries.
     */
    public void setAttrList(List<AttrListBean> attrList) {
        this.attrList = attrList;
    }

    public List<CategoryListBean> getCategoryList() {
        return categoryList;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String geterrorCodeMsg() {
        return errorCodeMsg;
    }

    public static class GoodsListBean {

        /**
         * goodsId is a String and price a double, the reverse of RepurchaseSearchListBean's item,
         * so ids here are compared as text.
         */
        private String goodsId;
        private String image;
        private List<Labels> labels;
        private String name;
        private double price;
        private String spuId;
        private String unit;
        private boolean fabric;
        /**
         * flashSale and fabric each read as false when absent, the same as if the JSON had sent
         * false.
         */
        private boolean flashSale;

        public String getGoodsId() {
            return goodsId;
        }

        public String getImage() {
            return image;
        }

        public List<Labels> getLabels() {
            return labels;
        }

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }

        public String getSpuId() {
            return spuId;
        }

        public String getUnit() {
            return unit;
        }

        public boolean isFabric() {
            return fabric;
        }

        public boolean isFlashSale() {
            return flashSale;
        }
    }

    public static class AttrListBean {

        private String attrName;
        private List<AttrValueBean> attrValue;
        /**
         * nameIsChecked marks the group itself and is separate from each value's checked flag.
         * Nothing in this class keeps the two in step, so callers update both.
         */
        private boolean nameIsChecked;
        private String attrId;

        public AttrListBean() {
        }

        public String getAttrName() {
            return attrName;
        }

        public void setAttrName(String attrName) {
            this.attrName = attrName;
        }

        public List<AttrValueBean> getAttrValue() {
            return attrValue;
        }

        public void setAttrValue(List<AttrValueBean> attrValue) {
            this.attrValue = attrValue;
        }

        public boolean isNameIsChecked() {
            return nameIsChecked;
        }

        public void setNameIsChecked(boolean nameIsChecked) {
            this.nameIsChecked = nameIsChecked;
        }

        public void setAttrId(String attrId) {
            this.attrId = attrId;
        }

        public static class AttrValueBean {

            /**
             * Each value carries its own attrId next to attrValueId, so a chosen value can be
             * passed on without its parent group.
             */
            private String attrId;
            private String attrValueId;
            private String attrValueName;
            private boolean checked;

            public AttrValueBean() {
            }

            public String getAttrId() {
                return attrId;
            }

            public void setAttrId(String attrId) {
                this.attrId = attrId;
            }

            public String getAttrValueId() {
                return attrValueId;
            }

            public String getAttrValueName() {
                return attrValueName;
            }

            public void setAttrValueName(String attrValueName) {
                this.attrValueName = attrValueName;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }

    public static class CategoryListBean {

        private String cid;
        private String name;
        /**
         * isSelected has no setter, and its getter is named isIsSelected after the field; it holds
         * only what the JSON sent, and false if absent.
         */
        private boolean isSelected;

        public String getCid() {
            return cid;
        }

        public String getName() {
            return name;
        }

        public boolean isIsSelected() {
            return isSelected;
        }
    }
}
