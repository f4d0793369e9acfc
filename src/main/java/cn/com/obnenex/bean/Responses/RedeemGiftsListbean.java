/*
 * Maps a reply whose response holds a list of entries, each with goodsName, goodsImage,
 * goodsPoints, sn, status and createDate. Either level, response or list, can be null when absent.
 * The getters return the parsed list itself, so edits made through it change this bean.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 RedeemGiftsListbean 直接解析
 */
public class RedeemGiftsListbean {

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

            private long createDate;
            private String goodsImage;
            private String goodsName;
            private int goodsPoints;
            private String sn;
            /**
             * status is a free string rather than a numeric code, so callers compare it as text;
             * it is null when absent.
             */
            private String status;

            public long getCreateDate() {
                return createDate;
            }

            public String getGoodsImage() {
                return goodsImage;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public int getGoodsPoints() {
                return goodsPoints;
            }

            public String getSn() {
                return sn;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
