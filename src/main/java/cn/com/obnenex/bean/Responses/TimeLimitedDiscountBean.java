/*
 * Models a flash-sale reply in which response holds one flashSale object with a banner string, a
 * goods list and remainTime. Every field is read-only through getters, so nothing here counts
 * remainTime down, formats prices or checks that goods is non-null. Callers get the raw values as
 * parsed.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 TimeLimitedDiscountBean 直接解析
 */
public class TimeLimitedDiscountBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private FlashSaleBean flashSale;

        public FlashSaleBean getFlashSale() {
            return flashSale;
        }

        public static class FlashSaleBean {

            private String banner;
            private List<GoodsBean> goods;
            /**
             * Kept as a long, so large values do not overflow as they could in an int. This class
             * neither converts nor decrements it.
             */
            private long remainTime;

            public String getBanner() {
                return banner;
            }

            public List<GoodsBean> getGoods() {
                return goods;
            }

            public long getRemainTime() {
                return remainTime;
            }

            public static class GoodsBean {

                private int goodsId;
                private String image;
                /**
                 * marketPrice and price are separate doubles; neither is rounded or compared here.
                 */
                private double marketPrice;
                private String name;
                private double price;
                private String spuId;
                private String unit;

                public int getGoodsId() {
                    return goodsId;
                }

                public String getImage() {
                    return image;
                }

                public double getMarketPrice() {
                    return marketPrice;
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
            }
        }
    }
}
