/*
 * Wraps a member-centre summary reply: response holds a point total and a badge object of counters
 * for orders by stage, coupons, messages and browsing. Callers read getResponse().getBadge() and
 * then each count, checking each level for null first.
 */
package cn.com.obnenex.bean.Responses;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 MemberCenterOrderNumberBean 直接解析
 */
public class MemberCenterOrderNumberBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        /**
         * badge stays null until filled, so check it before reading any counter.
         */
        private BadgeBean badge;
        /**
         * point is a primitive int, so an absent total reads as 0.
         */
        private int point;

        public BadgeBean getBadge() {
            return badge;
        }

        public int getPoint() {
            return point;
        }

        public static class BadgeBean {

            /**
             * Every counter here is a primitive int, so a count missing from the reply reads as 0
             * and cannot be told apart from a real zero.
             */
            private int browseCount;
            private int completedCount;
            private int couponCount;
            private int msgCount;
            private int pendingExtract;
            private int pendingPaymentCount;
            private int pendingShipmentCount;
            private int shippedCount;

            public int getBrowseCount() {
                return browseCount;
            }

            public int getCompletedCount() {
                return completedCount;
            }

            public int getCouponCount() {
                return couponCount;
            }

            public int getMsgCount() {
                return msgCount;
            }

            public int getPendingExtract() {
                return pendingExtract;
            }

            public int getPendingPaymentCount() {
                return pendingPaymentCount;
            }

            public int getPendingShipmentCount() {
                return pendingShipmentCount;
            }

            public int getShippedCount() {
                return shippedCount;
            }
        }
    }
}
