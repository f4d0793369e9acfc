/*
 * Gives the category list of a full interface reply through getResponse().getGoodsCategory(), each
 * category holding an int id and a name; the response or the list is null when its key is absent.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 PointMallPointsCategoryBean 直接解析
 */
public class PointMallPointsCategoryBean {

    private ResponseDTO response;

    public ResponseDTO getResponse() {
        return response;
    }

    public static class ResponseDTO {

        private List<GoodsCategoryDTO> goodsCategory;

        public List<GoodsCategoryDTO> getGoodsCategory() {
            return goodsCategory;
        }

        public static class GoodsCategoryDTO {

            /**
             * An id missing from the reply reads as 0.
             */
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
