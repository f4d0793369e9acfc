/*
 * Read-only model of a single review's detail, three levels deep: the outer object wraps
 * ResponseBean, which carries a result code and one ReviewedDetailBean. The reviewed item holds
 * the review text, score, images and goods data, plus a list of name/value specification pairs. No
 * setters exist, so once built the values can only be read.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 EvaluationDetailsBean 直接解析
 */
public class EvaluationDetailsBean {

    /**
     * Stays null unless assigned, so check it before calling getReviewedDetail or any deeper
     * getter.
     */
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private String resultCode;
        private ReviewedDetailBean reviewedDetail;

        public String getResultCode() {
            return resultCode;
        }

        public ReviewedDetailBean getReviewedDetail() {
            return reviewedDetail;
        }

        public static class ReviewedDetailBean {

            private String content;
            private long goodsId;
            private String image;
            private List<String> images;
            private String name;
            /**
             * Held as a double, so sums of prices can pick up binary rounding, e.g. 0.1 + 0.2
             * gives 0.30000000000000004; format before display.
             */
            private double price;
            private int quantity;
            /**
             * Returned raw as a long; this class does no date conversion.
             */
            private long reviewDate;
            private int score;
            /**
             * Each entry is a name/value pair; the list may be null or empty, so iterate
             * defensively.
             */
            private List<SpecificationsBean> specifications;
            private String unit;
            /**
             * Primitive boolean, so it reads false both when set false and when never assigned.
             */
            private boolean fabric;

            public String getContent() {
                return content;
            }

            public long getGoodsId() {
                return goodsId;
            }

            public String getImage() {
                return image;
            }

            public List<String> getImages() {
                return images;
            }

            public String getName() {
                return name;
            }

            public double getPrice() {
                return price;
            }

            public int getQuantity() {
                return quantity;
            }

            public long getReviewDate() {
                return reviewDate;
            }

            public int getScore() {
                return score;
            }

            public List<SpecificationsBean> getSpecifications() {
                return specifications;
            }

            public String getUnit() {
                return unit;
            }

            public boolean isFabric() {
                return fabric;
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
