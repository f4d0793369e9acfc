/*
 * Models a shopping-cart reply: response holds one cart, which carries cart totals, the goods
 * groups and the cart's order-level discounts. Each GoodsListBean groups one goods entry with
 * three lists of line items of identical shape, products, stockList and looseList, plus the goods-
 * and order-level discounts that apply to it. Parsed read-only values sit beside fields that have
 * setters: the goods list itself, groupSelected, each line's selected and show flags, headerName,
 * icon and orderDiscountId. Changing one of these never updates another, and the totals are never
 * recomputed.
 */
package cn.com.obnenex.bean.Responses;

import cn.com.obnenex.bean.Labels;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 CartListBean2 直接解析
 */
public class CartListBean2 {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        /**
         * Null when the reply has no cart, in which case none of the lists or totals below can be
         * reached.
         */
        private CartBean cart;

        public CartBean getCart() {
            return cart;
        }

        public static class CartBean {

            private List<GoodsListBean> goodsList;
            private List<OrderDiscountListBean> orderDiscountList;
            /**
             * Totals are read as given and never recalculated, so after a caller changes selected
             * flags or swaps goodsList they still describe the reply as received.
             */
            private double totalAmount;
            private int totalKind;
            private double totalQuantity;

            public List<GoodsListBean> getGoodsList() {
                return goodsList;
            }

            /**
             * Replaces the list reference outright; totalAmount, totalKind and totalQuantity keep
             * their old values even if the new list is shorter or empty.
             */
            public void setGoodsList(List<GoodsListBean> goodsList) {
                this.goodsList = goodsList;
            }

            public List<OrderDiscountListBean> getOrderDiscountList() {
                return orderDiscountList;
            }

            public double getTotalAmount() {
                return totalAmount;
            }

            public int getTotalKind() {
                return totalKind;
            }

            public double getTotalQuantity() {
                return totalQuantity;
            }

            /**
             * One goods group. Its name, thunmnail, labels, goodsId and fabric flag are read-only,
             * while headerName, icon, groupSelected and orderDiscountId can be set afterwards.
             */
            public static class GoodsListBean {

                /**
                 * Goods-level and order-level discounts use separate classes with the same fields,
                 * so an element of one list cannot be stored in the other without copying.
                 */
                private List<AppGoodsDiscountListBean> appGoodsDiscountList;
                private List<AppOrderDiscountListBean> appOrderDiscountList;
                private long goodsId;
                private String headerName;
                private String icon;
                private List<Labels> labels;
                /**
                 * looseList, products and stockList hold line items of identical shape but
                 * different classes, so code handling all three must be written once per type or
                 * must copy the values out.
                 */
                private List<LooseListBean> looseList;
                private String name;
                private List<ProductsBean> products;
                private List<StockListBean> stockList;
                private String thunmnail;
                private boolean fabric;
                /**
                 * Stays false until a caller sets it; nothing here derives it from the line items'
                 * selected flags, so a group can read as selected while none of its items do.
                 */
                private boolean groupSelected;
                private int orderDiscountId;

                public List<AppGoodsDiscountListBean> getAppGoodsDiscountList() {
                    return appGoodsDiscountList;
                }

                public List<AppOrderDiscountListBean> getAppOrderDiscountList() {
                    return appOrderDiscountList;
                }

                public long getGoodsId() {
                    return goodsId;
                }

                public String getHeaderName() {
                    return headerName;
                }

                /**
                 * Overwrites headerName with no check; null is accepted and is then returned by
                 * getHeaderName.
                 */
                public void setHeaderName(String headerName) {
                    this.headerName = headerName;
                }

                public String getIcon() {
                    return icon;
                }

                /**
                 * Same unchecked overwrite as setHeaderName, applied to icon.
                 */
                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public List<Labels> getLabels() {
                    return labels;
                }

                public List<LooseListBean> getLooseList() {
                    return looseList;
                }

                public String getName() {
                    return name;
                }

                public List<ProductsBean> getProducts() {
                    return products;
                }

                public List<StockListBean> getStockList() {
                    return stockList;
                }

                public String getThunmnail() {
                    return thunmnail;
                }

                public boolean isFabric() {
                    return fabric;
                }

                public boolean isGroupSelected() {
                    return groupSelected;
                }

                /**
                 * Sets only the group flag; the selected flags in products, stockList and
                 * looseList are left as they are.
                 */
                public void setGroupSelected(boolean groupSelected) {
                    this.groupSelected = groupSelected;
                }

                /**
                 * Takes the same int type as OrderDiscountListBean.orderDiscountId, so an id from
                 * the cart's orderDiscountList can be passed in directly; this class has no
                 * matching getter.
                 */
                public void setOrderDiscountId(int orderDiscountId) {
                    this.orderDiscountId = orderDiscountId;
                }

                /**
                 * A cart line item addressed by cartItemId. Its price, quantity, minimum order
                 * quantity and stock are doubles, and its specifications are group-name and
                 * spec-name pairs.
                 */
                public static class StockListBean {

                    /**
                     * int, while GoodsListBean.goodsId is long, so a goodsId cannot be stored here
                     * without a narrowing cast.
                     */
                    private int cartItemId;
                    private String image;
                    private double moq;
                    private double price;
                    /**
                     * quantity, moq and stock are independent values: nothing here keeps quantity
                     * at least moq or at most stock, so quantity 5.0 with stock 3.0 is held as is.
                     */
                    private double quantity;
                    private List<SpecificationsBean> specifications;
                    private double stock;
                    private String unit;
                    /**
                     * selected and show start false and are the only fields of this class with
                     * setters.
                     */
                    private boolean selected;
                    private boolean show;

                    public int getCartItemId() {
                        return cartItemId;
                    }

                    public String getImage() {
                        return image;
                    }

                    public double getMoq() {
                        return moq;
                    }

                    public double getPrice() {
                        return price;
                    }

                    public double getQuantity() {
                        return quantity;
                    }

                    public List<SpecificationsBean> getSpecifications() {
                        return specifications;
                    }

                    public double getStock() {
                        return stock;
                    }

                    public String getUnit() {
                        return unit;
                    }

                    public boolean isSelected() {
                        return selected;
                    }

                    /**
                     * Changes only this line; the enclosing group's groupSelected is untouched.
                     */
                    public void setSelected(boolean selected) {
                        this.selected = selected;
                    }

                    public boolean isShow() {
                        return show;
                    }

                    public void setShow(boolean show) {
                        this.show = show;
                    }

                    /**
                     * Each entry is one specification as a groupName and specName pair; the list
                     * is null when the reply gives none.
                     */
                    public static class SpecificationsBean {

                        private String groupName;
                        private String specName;

                        public String getGroupName() {
                            return groupName;
                        }

                        public String getSpecName() {
                            return specName;
                        }
                    }
                }

                /**
                 * Same fields and methods as StockListBean, but declared as its own class with its
                 * own SpecificationsBean, so a change to one shape must be repeated in the other
                 * two.
                 */
                public static class LooseListBean {

                    private int cartItemId;
                    private String image;
                    private double moq;
                    private double price;
                    private double quantity;
                    private List<SpecificationsBean> specifications;
                    private double stock;
                    private String unit;
                    private boolean selected;
                    private boolean show;

                    public int getCartItemId() {
                        return cartItemId;
                    }

                    public String getImage() {
                        return image;
                    }

                    public double getMoq() {
                        return moq;
                    }

                    public double getPrice() {
                        return price;
                    }

                    public double getQuantity() {
                        return quantity;
                    }

                    public List<SpecificationsBean> getSpecifications() {
                        return specifications;
                    }

                    public double getStock() {
                        return stock;
                    }

                    public String getUnit() {
                        return unit;
                    }

                    public boolean isSelected() {
                        return selected;
                    }

                    /**
                     * As on the other line types, this flag is independent of groupSelected.
                     */
                    public void setSelected(boolean selected) {
                        this.selected = selected;
                    }

                    public boolean isShow() {
                        return show;
                    }

                    public void setShow(boolean show) {
                        this.show = show;
                    }

                    public static class SpecificationsBean {

                        private String groupName;
                        private String specName;

                        public String getGroupName() {
                            return groupName;
                        }

                        public String getSpecName() {
                            return specName;
                        }
                    }
                }

                /**
                 * Third copy of the line-item shape, used for the products list; the same rules on
                 * quantity, moq, stock and flags apply.
                 */
                public static class ProductsBean {

                    private int cartItemId;
                    private String image;
                    private double moq;
                    private double price;
                    private double quantity;
                    private List<SpecificationsBean> specifications;
                    private double stock;
                    private String unit;
                    private boolean selected;
                    private boolean show;

                    public int getCartItemId() {
                        return cartItemId;
                    }

                    public String getImage() {
                        return image;
                    }

                    public double getMoq() {
                        return moq;
                    }

                    public double getPrice() {
                        return price;
                    }

                    public double getQuantity() {
                        return quantity;
                    }

                    public List<SpecificationsBean> getSpecifications() {
                        return specifications;
                    }

                    public double getStock() {
                        return stock;
                    }

                    public String getUnit() {
                        return unit;
                    }

                    public boolean isSelected() {
                        return selected;
                    }

                    public void setSelected(boolean selected) {
                        this.selected = selected;
                    }

                    public boolean isShow() {
                        return show;
                    }

                    public void setShow(boolean show) {
                        this.show = show;
                    }

                    /**
                     * Separate from the other two SpecificationsBean classes despite identical
                     * fields, so the name must be qualified by its enclosing class when imported.
                     */
                    public static class SpecificationsBean {

                        private String groupName;
                        private String specName;

                        public String getGroupName() {
                            return groupName;
                        }

                        public String getSpecName() {
                            return specName;
                        }
                    }
                }

                /**
                 * A goods-level discount offered to this group, with its rules held in
                 * conditionEffectList. Its select flag has a getter but no setter, so it only ever
                 * reflects the value as filled.
                 */
                public static class AppGoodsDiscountListBean {

                    private List<ConditionEffectListBean> conditionEffectList;
                    private int discountId;
                    private String discountType;
                    private String name;
                    private boolean select;

                    public List<ConditionEffectListBean> getConditionEffectList() {
                        return conditionEffectList;
                    }

                    public int getDiscountId() {
                        return discountId;
                    }

                    public String getDiscountType() {
                        return discountType;
                    }

                    public String getName() {
                        return name;
                    }

                    /**
                     * Boolean getter named getSelect rather than isSelect; it returns false when
                     * the field was never filled.
                     */
                    public boolean getSelect() {
                        return select;
                    }

                    /**
                     * One condition and effect pair. Its discountId is a plain int that matches
                     * the enclosing discount's discountId only if the data makes it so, since
                     * nothing here checks it.
                     */
                    public static class ConditionEffectListBean {

                        private String conditionName;
                        private int discountId;
                        private String effectName;
                        private int id;

                        public String getConditionName() {
                            return conditionName;
                        }

                        public int getDiscountId() {
                            return discountId;
                        }

                        public String getEffectName() {
                            return effectName;
                        }

                        public int getId() {
                            return id;
                        }
                    }
                }

                /**
                 * An order-level discount attached to this group; it has the same fields as
                 * AppGoodsDiscountListBean but is a distinct type.
                 */
                public static class AppOrderDiscountListBean {

                    private List<ConditionEffectListBean> conditionEffectList;
                    private int discountId;
                    private String discountType;
                    private String name;
                    private boolean select;

                    public List<ConditionEffectListBean> getConditionEffectList() {
                        return conditionEffectList;
                    }

                    public int getDiscountId() {
                        return discountId;
                    }

                    public String getDiscountType() {
                        return discountType;
                    }

                    public String getName() {
                        return name;
                    }

                    /**
                     * Also returns false when select was never filled.
                     */
                    public boolean getSelect() {
                        return select;
                    }

                    public static class ConditionEffectListBean {

                        private String conditionName;
                        private int discountId;
                        private String effectName;
                        private int id;

                        public String getConditionName() {
                            return conditionName;
                        }

                        public int getDiscountId() {
                            return discountId;
                        }

                        public String getEffectName() {
                            return effectName;
                        }

                        public int getId() {
                            return id;
                        }
                    }
                }
            }

            /**
             * An order-level discount of the whole cart, naming the goods it covers in goodsIdList
             * and giving its own id in orderDiscountId.
             */
            public static class OrderDiscountListBean {

                /**
                 * Elements are boxed Long: contains(goodsId) with a long goodsId autoboxes to Long
                 * and matches by value, whereas passing an int autoboxes to Integer and never
                 * matches.
                 */
                private List<Long> goodsIdList;
                private String icon;
                private String name;
                /**
                 * The same int type that GoodsListBean.setOrderDiscountId accepts.
                 */
                private int orderDiscountId;

                public List<Long> getGoodsIdList() {
                    return goodsIdList;
                }

                public String getIcon() {
                    return icon;
                }

                public String getName() {
                    return name;
                }

                public int getOrderDiscountId() {
                    return orderDiscountId;
                }
            }
        }
    }
}
