/*
 * Read-only wrapper for a single feedback reply: ResponseBean holds one ResultBean with text
 * content and a single image string. Any level may be null if unassigned, so check before chaining
 * getters.
 */
package cn.com.obnenex.bean.Responses;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 FeedbackReturnBean 直接解析
 */
public class FeedbackReturnBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean {

            private String content;
            private String image;

            public String getContent() {
                return content;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
