/*
 * Maps a purchase record three levels deep. response.skuList holds groups, each with a buyDay
 * string and a list of entries; each entry has buyTime, price, quantity and unit, plus a
 * specificationValue list of value and imageUrl pairs. Each list is returned as the parsed
 * instance and may be null when its key is absent.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 RepurchaseRecordBean 直接解析
 */
public class RepurchaseRecordBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private List<SkuListBean> skuList;

        public List<SkuListBean> getSkuList() {
            return skuList;
        }

        public static class SkuListBean {

            /**
             * buyDay is kept as the server's string, while buyTime in each entry is a long, so a
             * group label and its entry times are not in the same form.
             */
            private String buyDay;
            private List<ListBean> list;

            public String getBuyDay() {
                return buyDay;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {

                private long buyTime;
                private double price;
                /**
                 * quantity is a double, so fractional amounts survive parsing; an absent key reads
                 * as 0.0.
                 */
                private double quantity;
                private List<SpecificationValueBean> specificationValue;
                private String unit;

                public long getBuyTime() {
                    return buyTime;
                }

                public double getPrice() {
                    return price;
                }

                public double getQuantity() {
                    return quantity;
                }

                public List<SpecificationValueBean> getSpecificationValue() {
                    return specificationValue;
                }

                public String getUnit() {
                    return unit;
                }

                public static class SpecificationValueBean {

                    private String imageUrl;
                    private String value;

                    public String getImageUrl() {
                        return imageUrl;
                    }

                    public String getValue() {
                        return value;
                    }
                }
            }
        }
    }
}
