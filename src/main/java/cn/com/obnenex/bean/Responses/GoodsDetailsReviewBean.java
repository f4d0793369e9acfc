/*
 * Holds review entries, each with text, a reviewer name and image, a numeric review date and a
 * score kept as a string, readable only through getters.
 */
package cn.com.obnenex.bean.Responses;

/**
 * 类说明：旧版商品评价数据，PraiseListAdapter 用到其中的评价项
 */
public class GoodsDetailsReviewBean {

    public static class ResponseBean {

        /**
         * Has no setters or constructor arguments, so its fields are set only by reflective
         * deserialization and stay null or 0 when a key is absent.
         */
        public static class ListBean {

            private String content;
            private String memberImage;
            private String name;
            private long reviewDate;
            private String score;

            public String getContent() {
                return content;
            }

            public String getMemberImage() {
                return memberImage;
            }

            public String getName() {
                return name;
            }

            public long getReviewDate() {
                return reviewDate;
            }

            public String getScore() {
                return score;
            }
        }
    }
}
