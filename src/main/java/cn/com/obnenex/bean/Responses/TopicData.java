/*
 * Holds a list of topics from the response part of a reply, together with a resultCode string.
 * Each Topic carries a numeric topicId, display strings and its own list of GoodsData entries, all
 * read-only.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：接口返回中 response 部分的数据，以 ResponseClass<TopicData> 解析
 */
public class TopicData {

    private String resultCode;
    private List<Topic> resultList;

    public String getResultCode() {
        return resultCode;
    }

    public List<Topic> getResultList() {
        return resultList;
    }

    public static class Topic {

        private List<GoodsData> goodsList;
        private String name;
        private String phoneBanner;
        private String title;
        /**
         * Kept as a long, so ids beyond the int range still fit.
         */
        private long topicId;

        public List<GoodsData> getGoodsList() {
            return goodsList;
        }

        public String getName() {
            return name;
        }

        public String getPhoneBanner() {
            return phoneBanner;
        }

        public String getTitle() {
            return title;
        }

        public long getTopicId() {
            return topicId;
        }
    }
}
