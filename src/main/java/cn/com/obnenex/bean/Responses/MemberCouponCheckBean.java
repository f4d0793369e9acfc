/*
 * Wraps a coupon check reply: response.list pairs each coupon id with a receive flag.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 MemberCouponCheckBean 直接解析
 */
public class MemberCouponCheckBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * couponId is a boxed Integer, so it can be null, and unboxing it into an int without
             * a check throws NullPointerException.
             */
            private Integer couponId;
            private boolean receive;

            public Integer getCouponId() {
                return couponId;
            }

            public boolean isReceive() {
                return receive;
            }
        }
    }
}
