/*
 * Describes a hot sale response: ResponseBean holds a list of HotSaleBean items, each with a
 * numeric goodsId and spuId, an image, name, price, unit, a Labels list and a fabric flag, all
 * readable through getters only.
 */
package cn.com.obnenex.bean.Responses;

import cn.com.obnenex.bean.Labels;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 HomeHotSaleBean 直接解析
 */
public class HomeHotSaleBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private List<HotSaleBean> hotSale;

        public List<HotSaleBean> getHotSale() {
            return hotSale;
        }

        public static class HotSaleBean {

            private long goodsId;
            private String image;
            private List<Labels> labels;
            private String name;
            private double price;
            private long spuId;
            private String unit;
            /**
             * The field is named isFabric, so its JSON key is "isFabric" rather than the "fabric"
             * key used by HomeBean2's items, and its getter is isIsFabric.
             */
            private boolean isFabric;

            public long getGoodsId() {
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

            public long getSpuId() {
                return spuId;
            }

            public String getUnit() {
                return unit;
            }

            public boolean isIsFabric() {
                return isFabric;
            }
        }
    }
}
