/*
 * Read-only model of one flash sale: the wrapper holds ResponseBean with an InfoBean that
 * describes the sale and a list of goods entries. Each goods entry has both a price and a
 * marketPrice, both as doubles.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 FlashDetailsBean 直接解析
 */
public class FlashDetailsBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private List<GoodsBean> goods;
        private InfoBean info;

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public InfoBean getInfo() {
            return info;
        }

        public static class GoodsBean {

            private long goodsId;
            private String image;
            /**
             * Kept separate from price; this class does no comparison or discount math between the
             * two.
             */
            private double marketPrice;
            private String name;
            private double price;
            private boolean fabric;

            public long getGoodsId() {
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

            public boolean isFabric() {
                return fabric;
            }
        }

        public static class InfoBean {

            private String banner;
            private String name;
            /**
             * Remaining time as a raw long; no unit or conversion is applied here, so callers must
             * agree on the unit.
             */
            private long remainTime;
            /**
             * Start time arrives as ready-made text, separate from remainTime.
             */
            private String startTimeDesc;
            /**
             * Tags arrive as one string, not a list; no splitting is done here.
             */
            private String tags;
            /**
             * A boolean named type, read through isType(); false when unassigned.
             */
            private boolean type;

            public String getBanner() {
                return banner;
            }

            public String getName() {
                return name;
            }

            public long getRemainTime() {
                return remainTime;
            }

            public String getStartTimeDesc() {
                return startTimeDesc;
            }

            public String getTags() {
                return tags;
            }

            public boolean isType() {
                return type;
            }
        }
    }
}
