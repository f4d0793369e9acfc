/*
 * Wraps a reply whose response.list holds item entries. Each entry has product and item ids, name,
 * image, price, quantity, unit and a list of name/value specifications.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 NoEvaluationBean 直接解析
 */
public class NoEvaluationBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * specifications uses this class's nested SpecificationsBean of name and value, and it
             * stays null until filled.
             */
            private List<SpecificationsBean> specifications;
            private String unit;
            private String name;
            private double price;
            private String image;
            /**
             * productId and itemId are separate longs, and both read as 0 when unset.
             */
            private long productId;
            private long itemId;
            /**
             * quantity is a double here, so fractional amounts survive, while
             * MemberReturnsListBean keeps quantity as a String.
             */
            private double quantity;

            public List<SpecificationsBean> getSpecifications() {
                return specifications;
            }

            public String getUnit() {
                return unit;
            }

            public String getName() {
                return name;
            }

            public double getPrice() {
                return price;
            }

            public String getImage() {
                return image;
            }

            public long getProductId() {
                return productId;
            }

            public long getItemId() {
                return itemId;
            }

            public double getQuantity() {
                return quantity;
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
