/*
 * Carries the amount and coupon discount of a full interface reply, reached through
 * getResponse().getResult(); either level is null when its key is absent.
 */
package cn.com.obnenex.bean.Responses;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 OrderDetailsCalculateBean 直接解析
 */
public class OrderDetailsCalculateBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean {

            /**
             * Keys missing from the reply leave these doubles at 0.
             */
            private double amount;
            private double couponDiscount;

            public double getAmount() {
                return amount;
            }

            public double getCouponDiscount() {
                return couponDiscount;
            }
        }
    }
}
