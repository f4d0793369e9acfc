/*
 * Wraps a returns-list reply: response.resultList holds order items, each with image, name, item
 * id, price, quantity, unit and a list of name/value specification pairs.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 MemberReturnsListBean 直接解析
 */
public class MemberReturnsListBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private List<ResultListBean> resultList;

        public List<ResultListBean> getResultList() {
            return resultList;
        }

        public static class ResultListBean {

            private String image;
            private String name;
            /**
             * orderItemId is a primitive long and reads as 0 when unset.
             */
            private long orderItemId;
            /**
             * price is a double, so sums of it can pick up binary rounding error.
             */
            private double price;
            /**
             * quantity is a String here, unlike the double quantity in NoEvaluationBean, so it
             * must be parsed before any arithmetic.
             */
            private String quantity;
            /**
             * specifications uses this class's own SpecificationsBean, a name and value pair. The
             * list stays null until filled.
             */
            private List<SpecificationsBean> specifications;
            private String unit;

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }

            public long getOrderItemId() {
                return orderItemId;
            }

            public double getPrice() {
                return price;
            }

            public String getQuantity() {
                return quantity;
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
