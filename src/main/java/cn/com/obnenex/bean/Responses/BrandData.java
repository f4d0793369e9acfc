/*
 * Holds a brand reply: response carries a resultCode string and resultList, a list of Brand
 * entries with id, name, logo, introduction and goods count. All fields are read-only, and an
 * omitted list leaves getResultList returning null.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 BrandData 直接解析
 */
public class BrandData {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private String resultCode;
        private List<Brand> resultList;

        public String getResultCode() {
            return resultCode;
        }

        public List<Brand> getResultList() {
            return resultList;
        }

        public static class Brand {

            private long brandId;
            /**
             * goodsCount is text rather than a number, so arithmetic on it needs a parse first,
             * and that parse fails on non-numeric content.
             */
            private String goodsCount;
            private String introduction;
            private String logo;
            private String name;

            public long getBrandId() {
                return brandId;
            }

            public String getGoodsCount() {
                return goodsCount;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getLogo() {
                return logo;
            }

            public String getName() {
                return name;
            }
        }
    }
}
