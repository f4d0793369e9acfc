/*
 * Holds a purchase-order list reply as three nested read-only levels: the outer object exposes
 * response, which exposes list, whose ListBean entries each carry one order. Nothing here writes a
 * field, so an absent key leaves a reference null and a number at zero.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 AllPurchaseOrderListBean 直接解析
 */
public class AllPurchaseOrderListBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        /**
         * Null when the reply carries no list, so callers iterating it must check it first.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private long createDate;
            private String goodsName;
            private long id;
            private double quantity;
            private String sn;
            private String statusStr;
            private String unit;
            private int unreadCount;

            public long getCreateDate() {
                return createDate;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public long getId() {
                return id;
            }

            public double getQuantity() {
                return quantity;
            }

            public String getSn() {
                return sn;
            }

            public String getStatusStr() {
                return statusStr;
            }

            public String getUnit() {
                return unit;
            }

            public int getUnreadCount() {
                return unreadCount;
            }
        }
    }
}
