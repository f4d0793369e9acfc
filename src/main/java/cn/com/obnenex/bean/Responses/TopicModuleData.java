/*
 * Holds one topic's page data: a TopicBean with only a phoneBanner, a resultCode string and a list
 * of modules. Each TopicModule pairs title and content text with its own GoodsData list, all
 * exposed read-only.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：接口返回中 response 部分的数据，以 ResponseClass<TopicModuleData> 解析
 */
public class TopicModuleData {

    private List<TopicModule> moduleList;
    private String resultCode;
    private TopicBean topic;

    public List<TopicModule> getModuleList() {
        return moduleList;
    }

    public String getResultCode() {
        return resultCode;
    }

    public TopicBean getTopic() {
        return topic;
    }

    public static class TopicModule {

        private String content;
        private List<GoodsData> goodsList;
        private String title;

        public String getContent() {
            return content;
        }

        public List<GoodsData> getGoodsList() {
            return goodsList;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Carries only phoneBanner; this class has no place for any other field of the topic object.
     */
    public static class TopicBean {

        private String phoneBanner;

        public String getPhoneBanner() {
            return phoneBanner;
        }
    }
}
