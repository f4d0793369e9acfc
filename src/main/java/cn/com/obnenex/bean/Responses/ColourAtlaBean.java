/*
 * Holds an order view nested as response → orderInfo: a list of items and a receiver with address,
 * consignee, phone and id, plus a top-level returnCode. Items have a mutable ifSelected flag while
 * received is read-only, so a caller can mark items as selected without changing whether they were
 * received.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 ColourAtlaBean 直接解析
 */
public class ColourAtlaBean {

    private ResponseBean response;
    /**
     * Kept as a String; this class does not interpret it.
     */
    private String returnCode;

    public ResponseBean getResponse() {
        return response;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public static class ResponseBean {

        private OrderInfoBean orderInfo;

        public OrderInfoBean getOrderInfo() {
            return orderInfo;
        }

        public static class OrderInfoBean {

            private List<ItemsBean> items;
            private ReceiverBean receiver;

            public List<ItemsBean> getItems() {
                return items;
            }

            public ReceiverBean getReceiver() {
                return receiver;
            }

            public static class ItemsBean {

                private String image;
                private String name;
                private double price;
                /**
                 * A long, so ids beyond the int range fit.
                 */
                private long productId;
                /**
                 * ifSelected is the only field here with a setter, so it is the one field a caller
                 * can change after population.
                 */
                private boolean ifSelected;
                /**
                 * Getter only, so it keeps the value it was given.
                 */
                private boolean received;

                public String getImage() {
                    return image;
                }

                public String getName() {
                    return name;
                }

                public double getPrice() {
                    return price;
                }

                public long getProductId() {
                    return productId;
                }

                public boolean isIfSelected() {
                    return ifSelected;
                }

                /**
                 * Changes this instance in place, so any list holding the item sees the new value.
                 */
                public void setIfSelected(boolean ifSelected) {
                    this.ifSelected = ifSelected;
                }

                public boolean isReceived() {
                    return received;
                }
            }

            /**
             * Receiver details: receiverId is a long, and the text fields are null if never set.
             */
            public static class ReceiverBean {

                private String address;
                private String consignee;
                private String phone;
                private long receiverId;

                public String getAddress() {
                    return address;
                }

                public String getConsignee() {
                    return consignee;
                }

                public String getPhone() {
                    return phone;
                }

                public long getReceiverId() {
                    return receiverId;
                }
            }
        }
    }
}
