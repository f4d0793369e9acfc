/*
 * Read-only model of a goods list in which each GoodsListDTO has a long id, an image, a name and
 * an int points value in place of a price.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 GiftAreaListBean 直接解析
 */
public class GiftAreaListBean {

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

            private long id;
            private String image;
            private String name;
            /**
             * Primitive int, so it reads 0 when unassigned, and zero cannot be told apart from a
             * missing value.
             */
            private int points;

            public long getId() {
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
    }
}
