/*
 * Models a buy-again reply: response holds goods, and each GoodsBean describes one product group
 * with its buy time, price text and a list of ItemsBean variants. Each variant carries its own
 * specification values. Most fields are only read, but the items list, the group's goodsSelected
 * flag, and each item's quantity and colorSelected flag have setters. Callers can therefore keep
 * selections and edited quantities on the same objects they read. Those edits stay in memory, and
 * nothing here sends them anywhere.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 BugAgainListBean 直接解析
 */
public class BugAgainListBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private List<GoodsBean> goods;

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public static class GoodsBean {

            private long buyTime;
            private int goodsId;
            private String goodsName;
            private String image;
            private List<ItemsBean> items;
            private String priceSwap;
            private String spu;
            private String unit;
            /**
             * fabric and goodsSelected start false when not filled; goodsSelected is the only one
             * of the two that a setter changes.
             */
            private boolean fabric;
            private boolean goodsSelected;

            public long getBuyTime() {
                return buyTime;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getImage() {
                return image;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            /**
             * Replaces the whole list reference, so code still holding the old list no longer sees
             * this group's items.
             */
            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }

            public String getPriceSwap() {
                return priceSwap;
            }

            public String getSpu() {
                return spu;
            }

            public String getUnit() {
                return unit;
            }

            public boolean isFabric() {
                return fabric;
            }

            public boolean isGoodsSelected() {
                return goodsSelected;
            }

            /**
             * Changes only the group flag; colorSelected on each of the group's items is left as
             * it was.
             */
            public void setGoodsSelected(boolean goodsSelected) {
                this.goodsSelected = goodsSelected;
            }

            public static class ItemsBean {

                /**
                 * moq and quantity are double, so fractional amounts such as 2.5 are kept as
                 * given.
                 */
                private double moq;
                private double oldPrice;
                /**
                 * price is text while oldPrice is a double, so comparing the two needs a parse of
                 * price first, and that parse fails on non-numeric text.
                 */
                private String price;
                private int productId;
                private double quantity;
                private List<SpecificationValueBean> specificationValue;
                private boolean colorSelected;

                public double getMoq() {
                    return moq;
                }

                public double getOldPrice() {
                    return oldPrice;
                }

                public String getPrice() {
                    return price;
                }

                public int getProductId() {
                    return productId;
                }

                public double getQuantity() {
                    return quantity;
                }

                /**
                 * Overwrites quantity with no check against moq: setting 1.0 when moq is 3.0 is
                 * accepted, so any minimum must be enforced by the caller.
                 */
                public void setQuantity(double quantity) {
                    this.quantity = quantity;
                }

                public List<SpecificationValueBean> getSpecificationValue() {
                    return specificationValue;
                }

                public boolean isColorSelected() {
                    return colorSelected;
                }

                /**
                 * Changes only this item's flag; the owning GoodsBean's goodsSelected is not
                 * updated, so the caller must keep the two in step.
                 */
                public void setColorSelected(boolean colorSelected) {
                    this.colorSelected = colorSelected;
                }

                /**
                 * One specification of the item, as a name, a value and an optional image URL that
                 * is null when absent.
                 */
                public static class SpecificationValueBean {

                    private String imageUrl;
                    private String name;
                    private String value;

                    public String getImageUrl() {
                        return imageUrl;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getValue() {
                        return value;
                    }
                }
            }
        }
    }
}
