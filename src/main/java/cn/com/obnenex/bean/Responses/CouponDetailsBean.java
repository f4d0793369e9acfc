/*
 * Holds one goods record nested as response → goods, with a description, points and coupon
 * parameters (value, days, least and a limit flag). Everything is getter-only, and every
 * number-like value here is a String, so callers must parse those values themselves.
 */
package cn.com.obnenex.bean.Responses;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 CouponDetailsBean 直接解析
 */
public class CouponDetailsBean {

    private ResponseDTO response;

    public ResponseDTO getResponse() {
        return response;
    }

    public static class ResponseDTO {

        private GoodsDTO goods;

        public GoodsDTO getGoods() {
            return goods;
        }

        public static class GoodsDTO {

            private CouponParamsBean couponParams;
            private String description;
            /**
             * A String, so it must be parsed before any arithmetic, and it may be null.
             */
            private String points;

            public CouponParamsBean getCouponParams() {
                return couponParams;
            }

            public String getDescription() {
                return description;
            }

            public String getPoints() {
                return points;
            }

            public static class CouponParamsBean {

                private String couponValue;
                private String days;
                private String least;
                /**
                 * The only boolean here; it is false when never set.
                 */
                private boolean limit;

                public String getCouponValue() {
                    return couponValue;
                }

                public String getDays() {
                    return days;
                }

                public String getLeast() {
                    return least;
                }

                public boolean isLimit() {
                    return limit;
                }
            }
        }
    }
}
