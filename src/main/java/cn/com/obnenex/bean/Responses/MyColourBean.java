/*
 * Wraps a reply whose response.resultList holds orders. Each order has a serial number, status
 * text, creation time, a fabric flag and its own list of order items (goods id, image, name,
 * price).
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 MyColourBean 直接解析
 */
public class MyColourBean {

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
             * createDate is a long number, not a formatted date.
             */
            private long createDate;
            /**
             * orderItems is a per-order list that stays null until filled, so an order may show no
             * items.
             */
            private List<OrderItemsBean> orderItems;
            private String sn;
            /**
             * status is free text, and no fixed set of values is checked here.
             */
            private String status;
            private boolean fabric;

            public long getCreateDate() {
                return createDate;
            }

            public List<OrderItemsBean> getOrderItems() {
                return orderItems;
            }

            public String getSn() {
                return sn;
            }

            public String getStatus() {
                return status;
            }

            public boolean isFabric() {
                return fabric;
            }

            public static class OrderItemsBean {

                private long goodsId;
                private String image;
                private String name;
                /**
                 * price is a double per item, and no total is computed in this class.
                 */
                private double price;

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
            }
        }
    }
}
