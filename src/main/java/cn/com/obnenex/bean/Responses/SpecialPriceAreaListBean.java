/*
 * Maps a goods list under response.goodsList. Each entry has an int id, int points and a nested
 * couponParams holding couponValue and days.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 SpecialPriceAreaListBean 直接解析
 */
public class SpecialPriceAreaListBean {

    private ResponseDTO response;

    public ResponseDTO getResponse() {
        return response;
    }

    public static class ResponseDTO {

        private List<GoodsListDTO> goodsList;

        public List<GoodsListDTO> getGoodsList() {
            return goodsList;
        }

        public static class GoodsListDTO {

            /**
             * couponParams is null when an entry has no coupon object, so the getter's result
             * needs a check before couponValue is read.
             */
            private CouponParamsBean couponParams;
            private int id;
            private int points;

            public CouponParamsBean getCouponParams() {
                return couponParams;
            }

            public int getId() {
                return id;
            }

            public int getPoints() {
                return points;
            }

            public static class CouponParamsBean {

                private double couponValue;
                /**
                 * days is a String, not a number, so any arithmetic with it needs parsing;
                 * couponValue is a double and reads 0.0 when absent.
                 */
                private String days;

                public double getCouponValue() {
                    return couponValue;
                }

                public String getDays() {
                    return days;
                }
            }
        }
    }
}
