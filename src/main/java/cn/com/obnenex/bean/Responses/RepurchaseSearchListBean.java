/*
 * Maps a goods result list under response.goodsList. Each item has goodsId, name, image, price,
 * unit, spuId, labels and a fabric flag.
 */
package cn.com.obnenex.bean.Responses;

import cn.com.obnenex.bean.Labels;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 RepurchaseSearchListBean 直接解析
 */
public class RepurchaseSearchListBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private List<GoodsListBean> goodsList;

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public static class GoodsListBean {

            /**
             * Here goodsId is an int and price a String, whereas SearchGoodsListBean.GoodsListBean
             * has a String goodsId and a double price. The two item types therefore cannot share
             * parsing or display code without conversion.
             */
            private int goodsId;
            private String image;
            private List<Labels> labels;
            private String name;
            private String price;
            private String spuId;
            private String unit;
            /**
             * fabric reads as false when the JSON omits it, the same as an explicit false.
             */
            private boolean fabric;

            public int getGoodsId() {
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

            public String getPrice() {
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
        }
    }
}
