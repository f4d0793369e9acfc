/*
 * Holds a coupon list and a result code nested under response, plus a State enum of three coupon
 * statuses. Only the receive flag on each coupon has a setter, so it is the one field a caller
 * changes after population.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 CouponData 直接解析
 */
public class CouponData {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private List<ListBean> list;
        private String resultCode;

        public List<ListBean> getList() {
            return list;
        }

        public String getResultCode() {
            return resultCode;
        }

        /**
         * 优惠券状态：未使用、已使用、已过期，名称即请求参数 state 的值
         */
        public enum State {
            /**
             * Declaration order sets ordinal(): notUsed is 0, isUsed is 1 and isExpired is 2, so
             * reordering the constants changes those numbers.
             */
            notUsed, isUsed, isExpired
        }

        public static class ListBean {

            private long couponId;
            /**
             * A double here, unlike the String couponValue in the checkout coupon types.
             */
            private double couponValue;
            private String deadline;
            private String name;
            private String rangeMsg;
            private boolean receive;

            public long getCouponId() {
                return couponId;
            }

            public double getCouponValue() {
                return couponValue;
            }

            public String getDeadline() {
                return deadline;
            }

            public String getName() {
                return name;
            }

            public String getRangeMsg() {
                return rangeMsg;
            }

            public boolean isReceive() {
                return receive;
            }

            /**
             * Updates this instance in place.
             */
            public void setReceive(boolean receive) {
                this.receive = receive;
            }
        }
    }
}
