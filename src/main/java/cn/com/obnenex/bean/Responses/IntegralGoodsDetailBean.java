/*
 * Describes a points goods detail response: ResponseDTO wraps one GoodsDTO, whose carousel image
 * list, description, numeric id, name and integer points are readable through getters only.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 IntegralGoodsDetailBean 直接解析
 */
public class IntegralGoodsDetailBean {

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

            /**
             * Null rather than empty when the key is absent, so check it before reading images
             * from it.
             */
            private List<String> carouselImage;
            private String description;
            private long id;
            private String name;
            private int points;

            public List<String> getCarouselImage() {
                return carouselImage;
            }

            public String getDescription() {
                return description;
            }

            public long getId() {
                return id;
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
