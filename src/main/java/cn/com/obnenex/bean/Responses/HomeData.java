/*
 * Declares item types grouped under ResultListBean: brands, new goods, topics, entries with hit
 * counts and release times, flash sale goods and recommended goods. The outer class and
 * ResultListBean hold no fields, so they serve only as namespaces. Each item type has private
 * fields and getters only.
 */
package cn.com.obnenex.bean.Responses;

/**
 * 类说明：旧版首页数据，代码用到其中的列表项类型
 */
public class HomeData {

    /**
     * An instance carries no data; only the nested types hold fields.
     */
    public static class ResultListBean {

        public static class BrandListBean {

            private String logo;
            private String name;

            public String getLogo() {
                return logo;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * Unlike HomeBean2's GoodsListNewBean, this type has only image, name and price, with no
         * ids, labels or fabric flag, and it is not Serializable.
         */
        public static class GoodsListNewBean {

            private String image;
            private String name;
            private double price;

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }

            public double getPrice() {
                return price;
            }
        }

        public static class TopicListBean {

            private String content;
            private String image;
            private String title;

            public String getContent() {
                return content;
            }

            public String getImage() {
                return image;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class BeautifulTalkListBean {

            /**
             * hits is an int and releasedTime is text; neither is converted here.
             */
            private int hits;
            private String image;
            private String releasedTime;
            private String subTitle;
            private String title;

            public int getHits() {
                return hits;
            }

            public String getImage() {
                return image;
            }

            public String getReleasedTime() {
                return releasedTime;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public String getTitle() {
                return title;
            }
        }

        /**
         * A namespace for GoodsBean only; it has no fields.
         */
        public static class FlashSaleListBean {

            public static class GoodsBean {

                private String caption;
                private String image;
                private double price;

                public String getCaption() {
                    return caption;
                }

                public String getImage() {
                    return image;
                }

                public double getPrice() {
                    return price;
                }
            }
        }

        /**
         * Has the same fields as HomeBean2's GoodsListCommendBean except labs and unit, with
         * numeric ids. Because it is a separate type, it cannot be assigned to that class.
         */
        public static class GoodsListCommendBean {

            private long goodsId;
            private String image;
            private String name;
            private double price;
            private long spuId;
            private boolean fabric;

            public long getGoodsId() {
                return goodsId;
            }

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }

            public double getPrice() {
                return price;
            }

            public long getSpuId() {
                return spuId;
            }

            public boolean isFabric() {
                return fabric;
            }
        }
    }
}
