/*
 * Holds the same four values as SelectedCouponBean (activityPoint, amount, couponDiscount and
 * point) but nested under response.result. Reading them takes getResponse() and then getResult(),
 * with a null check at each step.
 */
package cn.com.obnenex.bean.Responses;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 SelectedCouponBean2 直接解析
 */
public class SelectedCouponBean2 {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        /**
         * If a reply puts the values directly in response rather than under result, this field
         * stays null and none of the values are read.
         */
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean {

            private int activityPoint;
            private double amount;
            private double couponDiscount;
            private int point;

            public int getActivityPoint() {
                return activityPoint;
            }

            public double getAmount() {
                return amount;
            }

            public double getCouponDiscount() {
                return couponDiscount;
            }

            public int getPoint() {
                return point;
            }
        }
    }
}
