/*
 * Maps a reply whose response.list entries each pair a goodsId and goodsPoints with a nested
 * couponParams object holding couponValue and endUseDate. Each nesting level may be null when the
 * JSON omits it, so a reader checks response, list and couponParams in turn.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 RedeemOfferListbean 直接解析
 */
public class RedeemOfferListbean {

    private ResponseDTO response;

    public ResponseDTO getResponse() {
        return response;
    }

    public static class ResponseDTO {

        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        public static class ListDTO {

            private CouponParamsBean couponParams;
            private long createDate;
            private long goodsId;
            private int goodsPoints;

            public CouponParamsBean getCouponParams() {
                return couponParams;
            }

            public long getCreateDate() {
                return createDate;
            }

            public long getGoodsId() {
                return goodsId;
            }

            public int getGoodsPoints() {
                return goodsPoints;
            }

            /**
             * This CouponParamsBean is a separate type from the one of the same name in
             * SpecialPriceAreaListBean, which has days in place of endUseDate.
             */
            public static class CouponParamsBean {

                private double couponValue;
                private long endUseDate;

                public double getCouponValue() {
                    return couponValue;
                }

                public long getEndUseDate() {
                    return endUseDate;
                }
            }
        }
    }
}
