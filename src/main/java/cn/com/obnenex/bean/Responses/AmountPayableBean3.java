/*
 * Carries a payable-amount reply through response and result down to ResultBean, a flat set of
 * read-only money, quantity and point figures. Nothing here computes anything; each getter returns
 * its field unchanged, so any figure shown is exactly the number held in the field.
 */
package cn.com.obnenex.bean.Responses;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 AmountPayableBean3 直接解析
 */
public class AmountPayableBean3 {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        /**
         * Null if the reply omits result, so getResult must be checked before reading any figure.
         */
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean {

            /**
             * activityPoint, freight and point are int while the discounts, amount, quantity and
             * totalPrice are double, so only those three cannot hold a fractional part.
             */
            private int activityPoint;
            private double amount;
            private double couponDiscount;
            private int freight;
            private double memberDiscount;
            private double orderDiscount;
            private int point;
            private double promotionDiscount;
            private double quantity;
            private double totalPrice;

            public int getActivityPoint() {
                return activityPoint;
            }

            public double getAmount() {
                return amount;
            }

            public double getCouponDiscount() {
                return couponDiscount;
            }

            public int getFreight() {
                return freight;
            }

            public double getMemberDiscount() {
                return memberDiscount;
            }

            public double getOrderDiscount() {
                return orderDiscount;
            }

            public int getPoint() {
                return point;
            }

            public double getPromotionDiscount() {
                return promotionDiscount;
            }

            public double getQuantity() {
                return quantity;
            }

            public double getTotalPrice() {
                return totalPrice;
            }
        }
    }
}
