/*
 * Read-only parse target for an order list, except for setHasBill. Each order row holds an amount,
 * expiry, serial, status, flags and a list of goods, and each goods entry carries three separate
 * line-item lists, looseList, stockList and products, whose classes share image, price, quantity,
 * unit and a specification list. stockList items add an estimated quantity. The three
 * SpecificationsBean classes each hold just a value string but are distinct types, so one method
 * cannot accept all of them without conversion.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 AllOrderBean 直接解析
 */
public class AllOrderBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        /**
         * Returned as parsed: null when the payload omits it and empty when it carries no orders,
         * so callers need both checks.
         */
        private List<ResultListBean> resultList;

        public List<ResultListBean> getResultList() {
            return resultList;
        }

        public static class ResultListBean {

            /**
             * A double, so summing amounts builds up floating-point rounding; for example, 0.1 +
             * 0.2 gives 0.30000000000000004.
             */
            private double amount;
            /**
             * Held as a long with no unit conversion here.
             */
            private long expire;
            private List<GoodsListBean> goodsList;
            private String print;
            private String selfPickAddress;
            private String sn;
            private String status;
            private boolean hasBeenUpdated;
            /**
             * The only field with a setter, so it can be changed locally after parsing while every
             * other field stays as parsed.
             */
            private boolean hasBill;

            public double getAmount() {
                return amount;
            }

            public long getExpire() {
                return expire;
            }

            /**
             * May be null or empty; each entry is one goods item with its own line-item lists.
             */
            public List<GoodsListBean> getGoodsList() {
                return goodsList;
            }

            public String getPrint() {
                return print;
            }

            public String getSelfPickAddress() {
                return selfPickAddress;
            }

            public String getSn() {
                return sn;
            }

            public String getStatus() {
                return status;
            }

            public boolean isHasBeenUpdated() {
                return hasBeenUpdated;
            }

            public boolean isHasBill() {
                return hasBill;
            }

            /**
             * Changes only this object's field; nothing here sends the change anywhere.
             */
            public void setHasBill(boolean hasBill) {
                this.hasBill = hasBill;
            }

            /**
             * Holds three line-item lists with nearly the same fields, but each list has its own
             * nested classes, so a change to one shape must be repeated in the others.
             */
            public static class GoodsListBean {

                /**
                 * A long here, while RepurchaseStatisticeDataBean.goodsId is an int, so copying it
                 * needs a cast that changes values above Integer.MAX_VALUE.
                 */
                private long goodsId;
                private List<LooseListBean> looseList;
                private String name;
                private List<ProductsBean> products;
                private String spuId;
                private List<StockListBean> stockList;
                private String thumbnail;
                /**
                 * Stays false if the payload omits it.
                 */
                private boolean fabric;

                public long getGoodsId() {
                    return goodsId;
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

                public String getSpuId() {
                    return spuId;
                }

                public List<StockListBean> getStockList() {
                    return stockList;
                }

                public String getThumbnail() {
                    return thumbnail;
                }

                public boolean isFabric() {
                    return fabric;
                }

                /**
                 * A loose line item: image, price, double quantity, unit and specifications.
                 */
                public static class LooseListBean {

                    private String image;
                    private double price;
                    private double quantity;
                    private List<SpecificationsBean> specifications;
                    private String unit;

                    public String getImage() {
                        return image;
                    }

                    public double getPrice() {
                        return price;
                    }

                    public double getQuantity() {
                        return quantity;
                    }

                    /**
                     * Returned as stored, so it is null if the payload has none.
                     */
                    public List<SpecificationsBean> getSpecifications() {
                        return specifications;
                    }

                    public String getUnit() {
                        return unit;
                    }

                    /**
                     * Holds only a value string; no name for the spec is kept.
                     */
                    public static class SpecificationsBean {

                        private String value;

                        public String getValue() {
                            return value;
                        }
                    }
                }

                /**
                 * Has the same fields as LooseListBean plus estimatedQuantity, a separate double
                 * kept beside the actual quantity.
                 */
                public static class StockListBean {

                    /**
                     * Defaults to 0 when the payload omits it, which cannot be told apart from a
                     * real estimate of zero.
                     */
                    private double estimatedQuantity;
                    private String image;
                    private double price;
                    private double quantity;
                    private List<SpecificationsBean> specifications;
                    private String unit;

                    public double getEstimatedQuantity() {
                        return estimatedQuantity;
                    }

                    public String getImage() {
                        return image;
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

                    public String getUnit() {
                        return unit;
                    }

                    public static class SpecificationsBean {

                        private String value;

                        public String getValue() {
                            return value;
                        }
                    }
                }

                /**
                 * Has the same fields as LooseListBean but is a distinct type.
                 */
                public static class ProductsBean {

                    private String image;
                    private double price;
                    private double quantity;
                    private List<SpecificationsBean> specifications;
                    private String unit;

                    public String getImage() {
                        return image;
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

                    public String getUnit() {
                        return unit;
                    }

                    public static class SpecificationsBean {

                        private String value;

                        public String getValue() {
                            return value;
                        }
                    }
                }
            }
        }
    }
}
