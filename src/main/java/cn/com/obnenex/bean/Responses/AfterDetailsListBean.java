/*
 * Read-only parse target for a page of after-sale records; each row carries a return id, serial,
 * status, type, a quantity string and a goods summary.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 AfterDetailsListBean 直接解析
 */
public class AfterDetailsListBean {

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

            private GoodsBean goods;
            /**
             * A String here, unlike the double quantity in AfterApplyDetailsBean, so numeric use
             * needs parsing, which throws NumberFormatException on non-numeric text.
             */
            private String quantity;
            /**
             * A long, so narrowing it to an int can change large values.
             */
            private long returnId;
            private String sn;
            private String status;
            private String type;

            public GoodsBean getGoods() {
                return goods;
            }

            public String getQuantity() {
                return quantity;
            }

            public long getReturnId() {
                return returnId;
            }

            public String getSn() {
                return sn;
            }

            public String getStatus() {
                return status;
            }

            public String getType() {
                return type;
            }

            /**
             * Has the same shape as AfterApplyDetailsBean's GoodsBean but is a separate class, so
             * an object of one cannot be assigned to the other.
             */
            public static class GoodsBean {

                private String image;
                private String name;
                private double price;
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

                public String getUnit() {
                    return unit;
                }
            }
        }
    }
}
