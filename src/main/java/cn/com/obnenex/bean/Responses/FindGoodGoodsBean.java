/*
 * Read-only model of a goods list with a header image: the wrapper holds ResponseBean, which has
 * an image string and goodsList. Each entry describes one goods item by its ids, image, name,
 * price, unit and fabric flag.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 FindGoodGoodsBean 直接解析
 */
public class FindGoodGoodsBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private List<GoodsListBean> goodsList;
        private String image;

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public String getImage() {
            return image;
        }

        public static class GoodsListBean {

            private long goodsId;
            private String image;
            private String name;
            /**
             * Double price; format with fixed decimals before display, since a binary double
             * cannot hold most decimal fractions exactly.
             */
            private double price;
            /**
             * A second long id kept beside goodsId; both are returned unchanged and neither is
             * derived from the other here.
             */
            private long spuId;
            private String unit;
            /**
             * Reads false when unassigned.
             */
            private boolean fabric;

            public long getGoodsId() {
                return goodsId;
            }

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }

            public double getPrice() {
                return price;
            }

            public long getSpuId() {
                return spuId;
            }

            public String getUnit() {
                return unit;
            }

            public boolean isFabric() {
                return fabric;
            }
        }
    }
}
