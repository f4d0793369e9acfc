/*
 * Wraps a points-order reply: response carries the default delivery address and the points goods,
 * each as its own nested object reached through getResponse().
 */
package cn.com.obnenex.bean.Responses;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 MemberPointOrderSubmitBean 直接解析
 */
public class MemberPointOrderSubmitBean {

    private ResponseDTO response;

    public ResponseDTO getResponse() {
        return response;
    }

    public static class ResponseDTO {

        /**
         * Each nested object stays null until filled, so check defaultAddress and pointsGoods
         * separately before reading their fields.
         */
        private DefaultAddressDTO defaultAddress;
        private PointsGoodsDTO pointsGoods;

        public DefaultAddressDTO getDefaultAddress() {
            return defaultAddress;
        }

        public PointsGoodsDTO getPointsGoods() {
            return pointsGoods;
        }

        public static class PointsGoodsDTO {

            private int id;
            private String image;
            private String name;
            /**
             * points and id are ints, whereas receiverId below is a long, so moving an id between
             * them needs a widening or narrowing conversion.
             */
            private int points;

            public int getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }

            public int getPoints() {
                return points;
            }
        }

        public static class DefaultAddressDTO {

            private String address;
            private String consignee;
            private String phone;
            /**
             * receiverId is a primitive long and reads as 0 when not filled.
             */
            private long receiverId;

            public String getAddress() {
                return address;
            }

            public String getConsignee() {
                return consignee;
            }

            public String getPhone() {
                return phone;
            }

            public long getReceiverId() {
                return receiverId;
            }
        }
    }
}
