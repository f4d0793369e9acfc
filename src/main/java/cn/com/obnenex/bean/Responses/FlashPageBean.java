/*
 * Read-only model of a flash-sale listing split into two lists, prepareData entries and runingData
 * entries. Both carry a banner, an id, a name, tags and goods, but only running entries carry
 * remainTime. Running goods include an image and prices, while prepared goods hold just an id.
 * Each entry type defines its own GoodsBean, so code that uses both must qualify the name, e.g.
 * PrepareDataBean.GoodsBean.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 FlashPageBean 直接解析
 */
public class FlashPageBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private List<PrepareDataBean> prepareData;
        private List<RuningDataBean> runingData;

        public List<PrepareDataBean> getPrepareData() {
            return prepareData;
        }

        public List<RuningDataBean> getRuningData() {
            return runingData;
        }

        public static class PrepareDataBean {

            private String banner;
            /**
             * Primitive long, so it reads 0 when unassigned, unlike the boxed Long id in
             * RuningDataBean.
             */
            private long flashSaleId;
            private List<GoodsBean> goods;
            private String name;
            private String tags;

            public String getBanner() {
                return banner;
            }

            public long getFlashSaleId() {
                return flashSaleId;
            }

            public List<GoodsBean> getGoods() {
                return goods;
            }

            public String getName() {
                return name;
            }

            public String getTags() {
                return tags;
            }

            /**
             * Holds only the goods id; image and prices exist only on the running variant.
             */
            public static class GoodsBean {

                private long goodsId;

                public long getGoodsId() {
                    return goodsId;
                }
            }
        }

        public static class RuningDataBean {

            private String banner;
            /**
             * Boxed Long, so it can be null; unboxing a null into a long throws
             * NullPointerException.
             */
            private Long flashSaleId;
            private List<GoodsBean> goods;
            private String name;
            /**
             * Present only on running entries; returned raw with no unit conversion.
             */
            private long remainTime;
            private String tags;

            public String getBanner() {
                return banner;
            }

            public Long getFlashSaleId() {
                return flashSaleId;
            }

            public List<GoodsBean> getGoods() {
                return goods;
            }

            public String getName() {
                return name;
            }

            public long getRemainTime() {
                return remainTime;
            }

            public String getTags() {
                return tags;
            }

            public static class GoodsBean {

                /**
                 * Boxed like flashSaleId; compare with equals rather than ==, since == on Long
                 * compares references for values outside the cached range -128 to 127.
                 */
                private Long goodsId;
                private String image;
                private double marketPrice;
                private double price;

                public Long getGoodsId() {
                    return goodsId;
                }

                public String getImage() {
                    return image;
                }

                public double getMarketPrice() {
                    return marketPrice;
                }

                public double getPrice() {
                    return price;
                }
            }
        }
    }
}
