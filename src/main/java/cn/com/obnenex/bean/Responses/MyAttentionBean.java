/*
 * Wraps a favourites-list reply: response.resultList holds entries with favourite and goods ids,
 * name, image, price, a fabric flag and a selection flag.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 MyAttentionBean 直接解析
 */
public class MyAttentionBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private List<ResultListBean> resultList;

        public List<ResultListBean> getResultList() {
            return resultList;
        }

        public static class ResultListBean {

            /**
             * favoriteId and goodsId are separate longs, and both read as 0 when unset.
             */
            private long favoriteId;
            private long goodsId;
            private boolean fabric;
            /**
             * ifSelected is the only field here with a setter, so it can hold a selection state
             * set locally on top of what was filled from the reply.
             */
            private boolean ifSelected;
            private String image;
            private String name;
            private double price;

            public long getFavoriteId() {
                return favoriteId;
            }

            public long getGoodsId() {
                return goodsId;
            }

            public boolean isFabric() {
                return fabric;
            }

            public boolean isIfSelected() {
                return ifSelected;
            }

            /**
             * Changes only this entry, and other entries in resultList keep their own flag.
             */
            public void setIfSelected(boolean ifSelected) {
                this.ifSelected = ifSelected;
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
        }
    }
}
