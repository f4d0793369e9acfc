/*
 * Wraps a list of entries, each with an image, a name, a price and unit, an integer reviewId and a
 * list of name/value specification pairs. Every level has getters only.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 HaveEvaluationBean 直接解析
 */
public class HaveEvaluationBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        /**
         * Null rather than empty when the input has no list key, so callers should check it before
         * iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String image;
            private String name;
            private double price;
            private int reviewId;
            /**
             * Null when absent; each element is one name/value pair, and both parts are kept as
             * strings.
             */
            private List<SpecificationsBean> specifications;
            private String unit;

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }

            public double getPrice() {
                return price;
            }

            public int getReviewId() {
                return reviewId;
            }

            public List<SpecificationsBean> getSpecifications() {
                return specifications;
            }

            public String getUnit() {
                return unit;
            }

            public static class SpecificationsBean {

                private String name;
                private String value;

                public String getName() {
                    return name;
                }

                public String getValue() {
                    return value;
                }
            }
        }
    }
}
