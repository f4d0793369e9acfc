/*
 * Describes a goods listing result: a list of goods items plus filter data, made up of attribute
 * groups and three category lists, along with result and error codes. Goods items can only be read
 * after parsing. Attribute groups and their values have checked flags and other setters, so
 * callers can change them after the data is loaded.
 */
package cn.com.obnenex.bean.Responses;

import cn.com.obnenex.bean.Labels;

import java.util.List;

/**
 * 类说明：接口返回中 response 部分的数据，以 ResponseClass<GoodsList> 解析
 */
public class GoodsList {

    /**
     * Has a setter, so the whole attribute list can be replaced after parsing, unlike the other
     * lists here, which only have getters.
     */
    private List<AttrListBean> attrList;
    private String errorCode;
    private List<GoodsListBean> goodsList;
    private String resultCode;
    private List<SecondCategoryBean> secondCategory;
    private List<SubCategoryBean> subCategory;
    private List<ThirdCategoryBean> thirdCategory;
    private String errorCodeMsg;

    public List<AttrListBean> getAttrList() {
        return attrList;
    }

    public void setAttrList(List<AttrListBean> attrList) {
        this.attrList = attrList;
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

    public List<SecondCategoryBean> getSecondCategory() {
        return secondCategory;
    }

    public List<SubCategoryBean> getSubCategory() {
        return subCategory;
    }

    public List<ThirdCategoryBean> getThirdCategory() {
        return thirdCategory;
    }

    public String geterrorCodeMsg() {
        return errorCodeMsg;
    }

    /**
     * Identifiers here are strings, and flashSale is false when its key is absent.
     */
    public static class GoodsListBean {

        private String goodsId;
        private String image;
        private List<Labels> labs;
        private String name;
        /**
         * Stored as a binary double, so sums need rounding before display; for example, 0.1 + 0.2
         * gives 0.30000000000000004.
         */
        private double price;
        private String spuId;
        private String unit;
        private boolean flashSale;

        public String getGoodsId() {
            return goodsId;
        }

        public String getImage() {
            return image;
        }

        public List<Labels> getLabs() {
            return labs;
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

        public boolean isFlashSale() {
            return flashSale;
        }
    }

    /**
     * Groups one filter attribute with its values. nameIsChecked is the group-level flag, and each
     * AttrValueBean has its own checked flag; both are false until set.
     */
    public static class AttrListBean {

        private String attrName;
        private List<AttrValueBean> attrValue;
        private boolean nameIsChecked;
        private String attrId;

        /**
         * Explicit no-argument constructor, so instances can also be built in code and filled
         * through the setters.
         */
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

        /**
         * attrValueId has no setter, so it can only come from parsing, while attrId, attrValueName
         * and checked can be changed afterwards.
         */
        public static class AttrValueBean {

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
}
